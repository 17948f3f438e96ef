/*
 * Hosts DashboardFragment in a bare activity and checks which cards it shows, their order, the
 * day's figures on them, where each card leads and how the page follows changed daily settings.
 * Each test first puts the stores the page reads (DailySp, the step figures, the water records,
 * WorkoutProgress2) in a known state and then calls show(). Data saved after show() needs another
 * onResume to appear. The activity controller is kept so tearDown can destroy the screen.
 */
package app.guide

import android.app.Activity
import android.app.dly.DailySettingActivity
import android.app.dly.data.DailySp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity
import app.dialogs.BodyMeasureCardListener
import app.zenleno.ZenleNoPickerDialog
import org.robolectric.shadows.ShadowDialog
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyCaloriesDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutDataDetailActivity
import android.app.dly.model.DailyCardConfig
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.data.model.Workout
import app.settings.LanreDorPrefs
import app.steps.StepUtils
import app.welmefen.WaterTestSupport
import app.workout.WorkoutRepository
import com.zaldadex.workout.lanredor.data.WaterRecord
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.idleUntil
import java.time.Duration

/** The daily dashboard (MainFragment's daily tab), hosted in a plain activity. */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    /**
     * Stays null until show() runs, so tearDown destroys a screen only if one was built.
     */
    private var controller: org.robolectric.android.controller.ActivityController<AppCompatActivity>? = null
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: DashboardFragment

    @Before
    fun setUp() {
        WaterTestSupport.resetSingletons()
        DailySp.clear()
        AppSp.hasOpenStep = false
        StepUtils.todaySteps = 0
        // the day's step calories, which an earlier test's counted steps leave behind
        StepUtils.todayCalorie = 0.0
        // the body store, whose one hidden key a recorded measure's time takes
        app.progress.WorkoutProgress2.clear()
    }

    /** The page stops hearing the app's events once its screen is gone. */
    @After
    fun tearDown() {
        controller?.destroy()
        WaterTestSupport.resetSingletons()
    }

    private fun show() {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller!!.get()
        // The workout database is set up with the new activity before the page is added and reads
        // it.
        WorkoutRepository.initDatabase(activity)
        fragment = DashboardFragment()
        // commitNow creates the page's view at once, so requireView works right after show().
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Returns the ids of the container's children from top to bottom, which is the order the cards
     * are shown in.
     */
    private fun cards(): List<Int> {
        val container = fragment.requireView().findViewById<LinearLayout>(R.id.cardsContainer)
        return (0 until container.childCount).map { container.getChildAt(it).id }
    }

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCardsTheUserKeepsInTheirOrderWithTodaysFigures() {
        // a cup and a workout of today, whatever the time of day
        val now = System.currentTimeMillis()
        // The drink module is on here. The third test sees it turned off once the water card is
        // hidden.
        LanreDorPrefs.moduleEnable = true
        runBlocking(Dispatchers.IO) {
            // activityContext() returns the application, which is used because activity is not yet
            // set before show().
            WaterRecordRepository.getInstance(activityContext()).waterRecordDao().insertRecord(WaterRecord(now, 0, 0, 250, 0))
        }
        // Comparing this list with the expected cards maps ids 5, 2, 4, 3 and 1 to the water card,
        // workout chart, step card, calorie chart and weight card. The switched-off id 6 is left
        // out, and the week history card comes first without being listed.
        DailySp.saveConfig(DailyCardConfig().apply {
            configList = mutableListOf(5, 2, 4, 3, 1, 6)
            cardStatusMap[6] = false
        })
        show()
        // This workout is saved after show(), so onResume is called by hand to load it together
        // with the step figures set next.
        WorkoutRepository.saveWorkout(Workout(100001L, 0, now - 700_000, now, 480, 120, 5, 5, 55.0))
        AppSp.hasOpenStep = true
        StepUtils.todaySteps = 1234
        fragment.onResume()
        // Waits, within 100 ms, until both the water count and the step text are filled.
        idleUntil(Duration.ofMillis(100)) { text(R.id.tvDrinkCount) == "1/8 cups" && text(R.id.tv_current_step).isNotEmpty() }

        assertEquals(listOf(R.id.weekHistoryCard, R.id.waterCard, R.id.dailyWorkoutChartCard, R.id.stepCard,
            R.id.dailyCaloriesChartCard, R.id.weightCard), cards())
        assertEquals("1/8 cups", text(R.id.tvDrinkCount))
        val workouts = fragment.requireView().findViewById<View>(R.id.dailyWorkoutChartLayout)
        // The workout chart's top value is expected to be 10, and the calorie chart's is expected
        // to be 55, matching this workout's 55.0 field. Steps are shown with a trailing space.
        assertEquals("10", workouts.findViewById<TextView>(R.id.topValueText).text.toString())
        val calories = fragment.requireView().findViewById<View>(R.id.dailyCaloriesChartLayout)
        assertEquals("55", calories.findViewById<TextView>(R.id.topValueText).text.toString())
        assertEquals("1234 ", text(R.id.tv_current_step))
    }

    private fun activityContext() = org.robolectric.RuntimeEnvironment.getApplication()

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call reports only the
     * start caused by its own tap, or null.
     */
    private fun tapOpens(id: Int): String? {
        fragment.requireView().findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun aCardOpensItsDetail() {
        show()
        assertEquals(DrinkDetailActivity::class.java.name, tapOpens(R.id.drinkCardView))
        assertEquals(DrinkDetailActivity::class.java.name, tapOpens(R.id.waterCard))
        assertEquals(MyWorkoutDataDetailActivity::class.java.name, tapOpens(R.id.dailyWorkoutChartCard))
        assertEquals(MyCaloriesDetailActivity::class.java.name, tapOpens(R.id.dailyCaloriesChartCard))
        assertEquals(BodyMeasureRecordActivity::class.java.name, tapOpens(R.id.bodyMeasureCard))
        // The body measure text opens a ZenleNoPickerDialog rather than an activity, and the test
        // checks that the dialog's holder is the body measure listener.
        fragment.requireView().findViewById<View>(R.id.tvBodyMeasure).performClick()
        assertEquals(BodyMeasureCardListener::class.java, (ShadowDialog.getLatestDialog() as ZenleNoPickerDialog).holder!!.javaClass)
        // The step card opens its detail only once the step feature is marked open.
        AppSp.hasOpenStep = true
        assertEquals(StepDetailActivity::class.java.name, tapOpens(R.id.stepCard))
    }

    @Test
    fun theDailySettingsReorderAndHideCardsAndTheDashboardFollows() {
        show()
        // The toolbar's daily settings item starts MyDailySettingActivity for a result.
        fragment.onMenuItemClick(fragment.toolbar!!.menu.findItem(R.id.action_set_daily))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MyDailySettingActivity::class.java.name, started.intent.component?.className)

        // Saves the config the settings screen returns with. Hidden ids 5 and 4 drop the water and
        // step cards, and id 6 brings in the body measure card.
        DailySp.saveConfig(DailyCardConfig().apply {
            configList = mutableListOf(6, 3, 2, 1, 4, 5)
            cardStatusMap[5] = false
            cardStatusMap[4] = false
        })
        // The result is delivered by hand with request code 3 and RESULT_OK. The page then
        // rebuilds its cards from DailySp and, with the water card hidden, turns the drink module
        // off.
        fragment.onActivityResult(3, Activity.RESULT_OK, null)
        assertEquals(listOf(R.id.weekHistoryCard, R.id.bodyMeasureCard, R.id.dailyCaloriesChartCard,
            R.id.dailyWorkoutChartCard, R.id.weightCard), cards())
        assertEquals(false, LanreDorPrefs.moduleEnable)
    }
}
