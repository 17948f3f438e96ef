/*
 * Checks that the report fragment adds up this week's saved workouts into its minutes and calories
 * summaries, and that refreshContent reads the store again. save writes one workout record that
 * ends at the given time, with fixed counts and the given calories. The fragment is created after
 * the first save and refreshed after the second.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.room.data.model.Workout
import app.workout.WorkoutRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyReportFragmentTest {
    /**
     * Each saved workout ends at endTime and starts 700000 ms before it, so both records end at
     * the current moment.
     */
    private fun save(endTime: Long, calories: Double) =
        WorkoutRepository.saveWorkout(Workout(100001L, 0, endTime - 700_000, endTime, 480, 120, 5, 5, calories))

    @Test
    fun theReportShowsThisWeeksSavedMinutesAndCaloriesAndRefreshesThem() {
        val now = System.currentTimeMillis()
        save(now - 1, 55.0)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MyReportFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val minutes = { fragment.requireView().findViewById<android.view.View>(R.id.dailyWorkoutChartLayout)
            .findViewById<TextView>(R.id.summaryValueText).text.toString() }
        val calories = { fragment.requireView().findViewById<android.view.View>(R.id.dailyCaloriesChartLayout)
            .findViewById<TextView>(R.id.summaryValueText).text.toString() }

        assertEquals("\u62a5\u544a", fragment.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        // These summaries are read before any refresh, so they reflect only the workout that was
        // saved before the fragment was created.
        assertEquals("10", minutes())
        assertEquals("55", calories())

        save(now, 20.0)
        // The second workout is not visible to the fragment until refreshContent reloads the week.
        fragment.refreshContent()
        // Both records add the same number of minutes, so the total doubles from 10 to 20, while
        // the calories add up as 55 + 20 = 75.
        assertEquals("20", minutes())
        assertEquals("75", calories())
    }
}
