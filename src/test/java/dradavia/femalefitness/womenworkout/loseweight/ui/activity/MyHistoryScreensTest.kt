/*
 * Drives the app's workout-data and calories screens under Robolectric, saving workouts through
 * WorkoutRepository before each activity is built so that its first load sees them. The
 * workout-data tests switch the ViewPager page and look up the fragment for that page. They then
 * poll with waitUntil until its list holds the saved rows, and idle the main looper so rows are
 * bound before any view is read. The calories tests read the toolbar, the empty list and the
 * week's calorie series, and check which activity each back path starts.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Looper
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import androidx.viewpager.widget.ViewPager
import app.timeutil.DateUtils
import app.workout.WorkoutRepository
import com.bumptech.glide.f_2
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import com.zaldadex.daily.detail.workouts.WorkoutRecentFragment
import com.zaldadex.pedometer.model.StepInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import workout.list.WorkoutItem
import host.idleUntil

/** The app's own workout data and calories screens over the daily module's. */
@RunWith(RobolectricTestRunner::class)
class MyHistoryScreensTest {
    /**
     * Polls through idleUntil with cond as its finish test, for the places where a fragment fills
     * its list some time after the activity is set up.
     */
    private fun waitUntil(cond: () -> Boolean) = idleUntil(done = cond)

    @Test
    fun historyRowsCarryTheAppsTitlesAChallengesBestAndATapOpensThePlan() {
        val now = System.currentTimeMillis()
        // Two workout records with different ids; the assertions below expect the 100001 row
        // first, titled as the Beginner plan, and the 600001 row second, showing a best of 01:30.
        WorkoutRepository.saveWorkout(Workout(100001L, 2, now - 100_000, now, 480, 120, 5, 5, 50.0))
        WorkoutRepository.saveWorkout(Workout(600001L, 0, now - 100_000, now - 1, 90, 90, 1, 1, 10.0))
        val activity = Robolectric.buildActivity(MyWorkoutDataDetailActivity::class.java).setup().get()
        waitUntil { activity.findViewById<ViewPager>(R.id.viewPager).adapter != null }
        // Selects the second page before looking up the history fragment, so the pager has created
        // it when the lookup runs.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutHistoryFragment>().first()
        // runCatching treats any exception while dataList is read as "not loaded yet"; the wait
        // ends once both saved workouts appear as WorkoutItem entries.
        waitUntil { runCatching { fragment.dataList.count { it is WorkoutItem } == 2 }.getOrDefault(false) } // the list comes with the first load
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        shadowOf(Looper.getMainLooper()).idle()

        // dataList indices leave out the adapter's header rows, so each WorkoutItem index is
        // shifted by headerLayoutCount to give its adapter position; with one header, data index 0
        // becomes position 1. Each position is scrolled to and idled so that a view holder exists
        // before its itemView is read.
        val rows = fragment.dataList.indices.filter { fragment.dataList[it] is WorkoutItem }.map { it + fragment.adapter.headerLayoutCount }.map {
            list.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(it)!!.itemView
        }
        assertTrue(rows[0].findViewById<TextView>(R.id.tvTitle).text.endsWith("Beginner plan"))
        assertTrue(rows[1].findViewById<TextView>(R.id.tvDate).text.endsWith("Best: 01:30"))
        // A tap on the plan workout's row is expected to start ProjectDetailActivity, read from
        // the shadow's queue of started activities.
        rows[0].performClick()
        assertEquals(ProjectDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theRecentPageShowsAChallengesBestThroughTheScreensAdapter() {
        val now = System.currentTimeMillis()
        // A single workout and one recent entry with the same id, so the recent page is expected
        // to hold exactly one row.
        WorkoutRepository.saveWorkout(Workout(600001L, 0, now - 100_000, now, 90, 90, 1, 1, 10.0))
        WorkoutRepository.saveRecentWorkout(RecentWorkout(600001L, 0, now, 1f, 1))
        val activity = Robolectric.buildActivity(MyWorkoutDataDetailActivity::class.java).setup().get()
        waitUntil { activity.findViewById<ViewPager>(R.id.viewPager).adapter != null }
        // Page index 2 is where WorkoutRecentFragment is looked up.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutRecentFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits on the adapter's item count, because the recent list is filled after setup
        // returns.
        waitUntil { list.adapter?.itemCount == 1 }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDate).text.endsWith("Best: 01:30"))
    }

    @Test
    fun theCaloriesScreenWithNoRecordsShowsTheEmptyViewUnderItsTitleAndBackOpensTheMainScreen() {
        // No records are saved in this test, so the list is expected to show its empty view with
        // the start button.
        val activity = Robolectric.buildActivity(MyCaloriesDetailActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Calories", toolbar.title)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("Start your first workout", list.findViewById<TextView>(R.id.btnStartFirstWorkout).text.toString())
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick() // the title bar's back
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The system back path is expected to start MainActivity too; the toolbar click already
        // took the first queued intent, so this reads a second one.
        activity.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCaloriesWeekAddsTheStepsCaloriesOfEachDay() {
        val activity = Robolectric.buildActivity(MyCaloriesDetailActivity::class.java).setup().get()
        val now = System.currentTimeMillis()
        f_2.b(activity)
        // Builds today's StepInfo with one addStep call; its totalCalorie is the expected value
        // for the checks below.
        val steps = StepInfo(activity, now).apply { addStep(activity, now, 4000, 1_800_000) }
        f_2.a(activity, steps)

        // getTimeSpan is expected to equal the start of today's day.
        assertEquals(DateUtils.getStartOfDayMillis(now), activity.getTimeSpan())
        // getCalorieSeries(now, now) gives one value per weekday, indexed by getDayOfWeek minus
        // one; for example, a day-of-week value of 3 reads index 2.
        val week = activity.getCalorieSeries(now, now)
        assertEquals(steps.totalCalorie.toFloat(), week[DateUtils.getDayOfWeek(now) - 1], 0.01f)
        // The week's sum is expected to equal today's calories, so no other day may carry any;
        // 0.01 is the float tolerance.
        assertEquals(steps.totalCalorie.toFloat(), week.sum(), 0.01f)
    }
}
