/*
 * Checks the daily dashboard pages hosted in a bare activity. restore runs before and after every
 * test because weights, their cache, the unit and the card config live in preferences and
 * singletons. Each page test first saves a DailyCardConfig, with the card order in configList and
 * hidden cards in cardStatusMap. It then attaches the page and reads the ids of cardsContainer's
 * children in order. The tests go on to the weight card's picker, the menu and card links, and how
 * a page reacts to the settings screen's result.
 */
package com.zaldadex.daily

import android.app.dly.DailySettingActivity
import android.app.dly.data.DailySp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutDataDetailActivity
import android.app.dly.model.DailyCardConfig
import android.app.dly.view.WeekCalendarView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners2.WeightPickerDialog
import branodor.HealthPrefs
import branodor.WeightHistory
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyDailyFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Locale

/** The daily library's dashboard page and the other version's daily tab on it, hosted in a plain activity: the cards in
 * the user's order, the weight card, their links. */
@RunWith(RobolectricTestRunner::class)
class DailyFragmentTest {
    /** The weights and their cache outlive a test: each starts and ends with none. */
    @Before
    @After
    fun restore() {
        HealthPrefs.weights = "[]"
        WeightHistory.weightRecords.clear()
        HealthPrefs.lastInputWeightValue = 0f
        HealthPrefs.lastInputWeightTime = 0L
        HealthPrefs.changeWeightUnit(0)
        // A default config keeps one test's order or hidden card from carrying into the next.
        DailySp.saveConfig(DailyCardConfig())
    }

    @Test
    fun showsTheKeptCardsTakesAWeightAndOpensItsScreens() {
        // Read against the assertion below, 2 is the workout chart, 1 the weight card, 3 calories,
        // 4 steps (hidden here by false) and 5 water. The week card comes before all of them.
        DailySp.saveConfig(DailyCardConfig().apply { configList = mutableListOf(2, 1, 3, 4, 5, 6); cardStatusMap[4] = false })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = DailyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val cards = activity.findViewById<LinearLayout>(R.id.cardsContainer)
        // the week card first; the steps card hidden, the body card (6) not one of this page's
        assertEquals(listOf(R.id.weekHistoryCard, R.id.dailyWorkoutChartCard, R.id.weightCard, R.id.dailyCaloriesChartCard, R.id.waterCard),
            (0 until cards.childCount).map { cards.getChildAt(it).id })

        // With no weights stored, the card shows its empty layout and the button that sets a
        // weight.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.weightEmptyLayout).visibility)
        activity.findViewById<View>(R.id.btnSetGoal).performClick()
        val picker = ShadowDialog.getLatestDialog() as WeightPickerDialog
        // Same as the helper in the picker tests: move to the label's index, then call the wheel's
        // listener with the old and new index.
        fun pick(id: Int, value: String) = picker.findViewById<NumberPickerView>(id)!!.let {
            val old = it.value
            it.value = it.displayedValues.indexOf(value)
            shadowOf(it).onValueChangeListener.onValueChange(it, old, it.value)
        }
        pick(R.id.unitPicker1, "kg")
        pick(R.id.integerPicker1, "62")
        pick(R.id.decimalPicker1, ".5")
        // The first confirm takes the weight, and the second confirms the preset day, which saves
        // the record.
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        picker.findViewById<View>(R.id.btnPositive2)!!.performClick()
        // Once a weight exists, the card swaps its empty layout for the value layout.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.weightLayout).visibility)
        assertEquals("62.5 kg", activity.findViewById<TextView>(R.id.tvCurWeight).text.toString() + " " +
            activity.findViewById<TextView>(R.id.tvCurWeightUnit).text)

        // The page's menu item action_set_daily opens the card settings.
        page.onMenuItemClick(RoboMenuItem(R.id.action_set_daily))
        assertEquals(DailySettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.dailyWorkoutChartCard).performClick()
        assertEquals(MyWorkoutDataDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWeekCardShowsTheWeekHoldingTodayWhereWeeksBeginOnMonday() {
        val locale = Locale.getDefault()
        // In the German locale weeks begin on Monday. The default locale is process-wide, so
        // finally restores it for later tests.
        Locale.setDefault(Locale.GERMANY)
        try {
            val week = WeekCalendarView(RuntimeEnvironment.getApplication(), null)
            week.notifyDataSetChanged()
            // The second line of each day cell's text is its day of month.
            val days = (0 until week.childCount).map { (week.getChildAt(it) as TextView).text.lines()[1] }
            // Whatever today's weekday, its day of month must be among the cells, which is only
            // true if the week is computed from the locale's first day.
            assertTrue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString() in days)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun theOtherVersionsTabPutsStepsAndWaterFirstAndOpensItsScreens() {
        // Only 1, 2 and 3 are listed, and the steps and water entries are removed, yet this page
        // still shows water and steps right after the week card.
        DailySp.saveConfig(DailyCardConfig().apply { configList = mutableListOf(1, 2, 3); cardStatusMap.remove(4); cardStatusMap.remove(5) })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = MyDailyFragment.create()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val cards = activity.findViewById<LinearLayout>(R.id.cardsContainer)
        assertEquals(listOf(R.id.weekHistoryCard, R.id.waterCard, R.id.stepCard, R.id.weightCard, R.id.dailyWorkoutChartCard,
            R.id.dailyCaloriesChartCard), (0 until cards.childCount).map { cards.getChildAt(it).id })

        activity.findViewById<View>(R.id.dailyWorkoutChartCard).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(MyWorkoutDataDetailActivity::class.java.name, detail.component!!.className)
        // The workout chart card opens the detail screen at pager index 1.
        assertEquals(1, detail.getIntExtra("workout_history_detail_pager_index", 0))
        // Given a workout id and a day, the page starts that workout's instruction screen and
        // passes the day as workout_day.
        page.showRecordDialog(100001L, 2)
        val workout = shadowOf(activity).nextStartedActivity
        assertEquals(MyWorkoutInstructionActivity::class.java.name, workout.component!!.className)
        assertEquals(2, workout.getIntExtra("workout_day", 0))

        // the settings come back with the steps card off: counting stops
        AppSp.hasOpenStep = true
        DailySp.saveConfig(DailyCardConfig().apply { cardStatusMap[4] = false })
        // Request code 3 with RESULT_OK is taken as the settings screen returning. The page reads
        // the saved config, finds card 4 off and turns step counting off.
        page.onActivityResult(3, android.app.Activity.RESULT_OK, null)
        assertEquals(false, AppSp.hasOpenStep)
    }
}
