/*
 * Saves two workouts seven days apart, opens CaloriesDetailActivity and waits for its adapter to
 * hold one entry per week, with the newest week first. It checks each week's calorie total. In the
 * current week's chart it then checks that today's bar is highlighted and that the three detail
 * texts show today's total, the workout share and the step share.
 */
package android.app.dly.detail.calories

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.chart.WeekCaloriesChartLayout
import androidx.appcompat.widget.chart.WorkoutChartView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.Workout
import app.timeutil.DateUtils
import app.workout.WorkoutRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import host.idleUntil
import kotlinx.android.synthetic.main.widget_latest_training_items.view.latest_training_bar_chart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaloriesDetailActivityTest {
    @Test
    fun eachWeekShowsItsDaysCaloriesWithTodaysShareOfWorkoutsAndSteps() {
        val now = System.currentTimeMillis()
        // The first workout ends now and began 700,000 ms earlier, with 55.4 kcal. The second is
        // the same workout moved back 7 × 86,400,000 ms, which puts it in the previous week with
        // 30 kcal.
        WorkoutRepository.saveWorkout(Workout(100001L, 0, now - 700_000, now, 480, 120, 5, 5, 55.4))
        WorkoutRepository.saveWorkout(Workout(100002L, 0, now - 700_000 - 7 * 86_400_000L, now - 7 * 86_400_000L, 480, 120, 5, 5, 30.0))

        val activity = Robolectric.buildActivity(CaloriesDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The weeks load off the main thread, so the test waits until both have arrived and then
        // drains the main looper so the list binds its rows.
        idleUntil { activity.adapter.data.size >= 2 }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.adapter.data.size)
        assertEquals(55.4, activity.adapter.data[0].workoutsInfo.calories, 0.001)
        assertEquals(30.0, activity.adapter.data[1].workoutsInfo.calories, 0.001)
        // this week's chart picks today: its total, from workouts and from steps (none here)
        val week = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<WeekCaloriesChartLayout>(R.id.weekCaloriesChartLayout)
        val chart = week.findViewById<WorkoutChartView>(R.id.workoutChartView).latest_training_bar_chart
        assertEquals(DateUtils.getDayOfWeek(now).toFloat(), chart.highlighted[0].x)
        // 55.4 kcal is shown as "55 kcal", with no decimals.
        assertEquals("55 kcal", week.findViewById<TextView>(R.id.detailValueText1).text.toString())
        assertEquals("55 kcal", week.findViewById<TextView>(R.id.detailValueText2).text.toString())
        assertEquals("0 kcal", week.findViewById<TextView>(R.id.detailValueText3).text.toString())
    }
}
