/*
 * Robolectric tests of the workout data detail screen's pages: the history page at pager index 1,
 * with its month-grouped workout list, paged loading and calendar marks; the recent page at index
 * 2; and the week summary that follows deletions. Workouts are stored through WorkoutRepository
 * before the activity is built. The pages load off the main thread, so each check first waits
 * through waitUntil for the data to reach the views. Deletion goes through a row's long-press and
 * a click on the latest pop-up window's content.
 */
package android.app.dly.detail.workouts

import android.app.dly.detail.workouts.calendar.WorkoutCalendarView
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import androidx.viewpager.widget.ViewPager
import app.workout.WorkoutRepository
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import com.zaldadex.daily.detail.workouts.WorkoutRecentFragment
import com.zaldadex.daily.detail.workouts.WorkoutSummaryFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import host.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import workout.list.MonthHeaderItem
import workout.list.WorkoutItem
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WorkoutDataDetailActivityTest {
    /**
     * Milliseconds in a day; the history test spaces its workouts 9 of these apart.
     */
    private val day = 86_400_000L

    /** The pages load off the main thread: runs the main looper until the condition holds. */
    private fun waitUntil(cond: () -> Boolean) {
        // idleUntil runs until cond holds, and the extra idle then runs UI work that the finished
        // load posted, so the views are current before asserting.
        idleUntil(done = cond)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Saves a 10-minute workout ending at endTime; the calories are a parameter so week totals can
     * be checked.
     */
    private fun save(endTime: Long, calories: Double = 50.0, id: Long = 100001L) =
        WorkoutRepository.saveWorkout(Workout(id, 0, endTime - 600_000, endTime, 480, 120, 5, 5, calories))

    private fun openHistory(): Pair<WorkoutDataDetailActivity, WorkoutHistoryFragment> {
        val activity = Robolectric.buildActivity(WorkoutDataDetailActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutHistoryFragment>().first()
        waitUntil { fragment.rootView != null }
        // Loading is over when either the back arrow is hidden (no earlier month holds a workout)
        // or the calendar has marks, so waiting on either covers both the empty and the filled
        // history.
        waitUntil { fragment.rootView.findViewById<View>(R.id.btnPreMonth).visibility != View.VISIBLE || calendar(fragment).schemeDate.isNotEmpty() }
        return activity to fragment
    }

    private fun calendar(fragment: WorkoutHistoryFragment) = fragment.rootView.findViewById<WorkoutCalendarView>(R.id.calendarView)

    private fun workouts(fragment: WorkoutHistoryFragment) = fragment.dataList.filterIsInstance<WorkoutItem>()

    /**
     * 14 workouts 9 days apart span 117 days, so they cover at least four months and the first
     * page is expected to stop short of all of them. Calories run 50 to 63.
     */
    @Test
    fun theHistoryListsWorkoutsUnderTheirMonthAndLoadsTheRestAsTheLastRowShows() {
        val now = System.currentTimeMillis()
        for (i in 0 until 14) save(now - i * 9 * day, 50.0 + i)
        val (_, fragment) = openHistory()

        // a first page is whole weeks of at least 10 workouts, the newest first, each month titled once
        val firstPage = workouts(fragment).size
        assertTrue(firstPage in 10 until 14)
        assertEquals(now, workouts(fragment)[0].workout.endTime)
        val titles = fragment.dataList.filterIsInstance<MonthHeaderItem>().map { it.yearMonth }.filter { it.isNotEmpty() }
        assertEquals(titles.distinct(), titles)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to the last row makes the list load the rest. The oldest, now minus 13 × 9
        // days, must then be last.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { workouts(fragment).size == 14 }
        assertEquals(14, workouts(fragment).size)
        assertEquals(now - 13 * 9 * day, workouts(fragment).last().workout.endTime)
    }

    /**
     * One workout is saved 1 ms before midnight opening this month and one exactly at it, so the
     * two fall on different days in different months.
     */
    @Test
    fun theCalendarMarksEachDayWithWorkoutsAcrossAMonthEdge() {
        val monthStart = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        val lastOfPrevious = monthStart.timeInMillis - 1
        save(lastOfPrevious)
        save(monthStart.timeInMillis)
        val (_, fragment) = openHistory()

        // Calendar months count from 0, hence the +1, so the first month prints as 01.
        val key = { c: Calendar -> "%04d%02d%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH]) }
        val previous = Calendar.getInstance().apply { timeInMillis = lastOfPrevious }
        assertEquals(setOf(key(previous), key(monthStart)), calendar(fragment).schemeDate.keys)
        // it shows this month; the arrow back leads to the previous month, which holds a workout
        val back = fragment.rootView.findViewById<View>(R.id.btnPreMonth)
        assertEquals(View.VISIBLE, back.visibility)
        assertEquals(View.INVISIBLE, fragment.rootView.findViewById<View>(R.id.btnNextMonth).visibility)
        back.performClick()
        // curMonth counts from 1, unlike Calendar. In the previous month no earlier month has
        // workouts, so its back arrow hides and the forward arrow appears.
        assertEquals(previous[Calendar.MONTH] + 1, calendar(fragment).curMonth)
        assertEquals(View.INVISIBLE, back.visibility)
        assertEquals(View.VISIBLE, fragment.rootView.findViewById<View>(R.id.btnNextMonth).visibility)
    }

    /**
     * Nothing is saved, so openHistory's wait ends on the hidden back arrow rather than on
     * calendar marks.
     */
    @Test
    fun anEmptyHistoryMarksNoDayAndOffersNoOtherMonth() {
        val (_, fragment) = openHistory()

        assertTrue(fragment.dataList.isEmpty())
        assertTrue(calendar(fragment).schemeDate.isEmpty())
        assertEquals(View.INVISIBLE, fragment.rootView.findViewById<View>(R.id.btnPreMonth).visibility)
        assertEquals(View.INVISIBLE, fragment.rootView.findViewById<View>(R.id.btnNextMonth).visibility)
    }

    /**
     * Two workouts 1 ms apart, of 40 and 30 calories, share a week, so the summary's first row
     * totals 70 before the deletion and 30 after.
     */
    @Test
    fun aDeletedWorkoutLeavesTheListTheCalendarAndTheWeekTotals() {
        val now = System.currentTimeMillis()
        save(now, 40.0)
        save(now - 1, 30.0)
        val (activity, fragment) = openHistory()
        val summary = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutSummaryFragment>().first()
        waitUntil { summary.dataList.isNotEmpty() }
        assertEquals(70.0, summary.dataList[0].workoutsInfo.calories, 0.001)

        // header, month, week totals, then the two workouts: long-press the newest, then its pop-up's Delete
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(3)
        // Idling lets the list lay out the scrolled-to rows, so position 3 has a view holder to
        // press.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(3)!!.itemView.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        // The summary's count dropping to 1 shows the deletion has reached the other page.
        waitUntil { summary.dataList[0].workoutsInfo.count == 1 }

        assertEquals(1L, WorkoutRepository.countWorkouts())
        assertEquals(listOf(now - 1), workouts(fragment).map { it.workout.endTime })
        assertTrue(workouts(fragment)[0].highlighted)
        assertEquals(30.0, summary.dataList[0].workoutsInfo.calories, 0.001)
    }

    /**
     * Two recent workouts are saved. Deleting row 0 leaves 100001, so row 0 held 100002 and the
     * page lists it first.
     */
    @Test
    fun theRecentPageListsTheRecentWorkoutsAndDeletesOne() {
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100001L, 2, 1_000L, 0.1f, 28))
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100002L, 0, 3_000L, -1f, -1))
        val activity = Robolectric.buildActivity(WorkoutDataDetailActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutRecentFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf(100001L), WorkoutRepository.getRecentWorkouts().map { it.workoutId })
        // The row that moves up to position 0 must be bound again with its date filled in.
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDate).text.isEmpty())
    }

    /**
     * Dismissing the pop-up without choosing an item must leave the pressed row fully opaque.
     */
    @Test
    fun aRecentRowLongPressedAndLeftIsShownFullAgain() {
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100001L, 2, 1_000L, 0.1f, 28))
        val activity = Robolectric.buildActivity(WorkoutDataDetailActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WorkoutRecentFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 1 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        assertEquals(1f, row.alpha)
    }
}
