/*
 * Saves workouts just around the start of the current week and checks how getWeekWorkouts groups
 * them. One workout ends exactly at the week's start and counts in this week. The two ending 1 ms
 * and 2 ms earlier fall in the week before. The test also checks that a month title appears only
 * on the week that opens that month.
 */
package app.workout

import androidx.room.data.model.Workout
import app.timeutil.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weeks the history, summary and charts total: Sunday 00:00 to Saturday 23:59:59.999, each month titled once. */
@RunWith(RobolectricTestRunner::class)
class WeekTotalsTest {
    /**
     * Every saved workout lasts 600,000 ms, which the totals report as 600 seconds per workout.
     */
    private fun save(endTime: Long, calories: Double) =
        WorkoutRepository.saveWorkout(Workout(100001L, 0, endTime - 600_000, endTime, 480, 120, 5, 5, calories))

    @Test
    fun aWorkoutCountsInTheWeekItEndsInAndAMonthIsTitledOnItsFirstWeekOnly() {
        val thisWeek = DateUtils.getWeekStartMillis(System.currentTimeMillis())
        save(thisWeek, 40.0)
        save(thisWeek - 1, 30.0)
        save(thisWeek - 2, 20.0)

        val weeks = WorkoutRepository.getWeekWorkouts(null, 10)

        assertEquals(listOf(1, 2), weeks.map { it.workoutsInfo.count })
        assertEquals(listOf(40.0, 50.0), weeks.map { it.workoutsInfo.calories })
        // Times are in seconds: one workout gives 600, two give 1200.
        assertEquals(listOf(600L, 1200L), weeks.map { it.workoutsInfo.time })
        // The earlier week carries a month title only when it starts in a different month; in the
        // same month its title is empty.
        val sameMonth = DateUtils.getMonthStartMillis(thisWeek) == DateUtils.getMonthStartMillis(thisWeek - 7 * 86_400_000L)
        assertEquals(DateUtils.formatDateDefault(DateUtils.getMonthStartMillis(thisWeek)), weeks[0].yearMonth)
        assertEquals(sameMonth, weeks[1].yearMonth.isEmpty())
    }
}
