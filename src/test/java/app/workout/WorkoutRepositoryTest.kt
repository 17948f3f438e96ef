/*
 * Checks two repository reads against rows saved directly: the recent list, grouped by workout id
 * with a count of saves, and the totals for workouts ending inside a time range.
 */
package app.workout

import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutRepositoryTest {

    @Test
    fun recentWorkoutsComeFromTheDatabaseNewestFirstAndCountRepeats() {
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100001L, 2, 1_000L, 0.1f, 28))
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100002L, 0, 3_000L, -1f, -1))
        // This second save of 100001 is newer than 100002's, so that id comes first and shows the
        // newest row's fields, such as day 3.
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100001L, 3, 5_000L, 0.2f, 27))

        val recent = WorkoutRepository.getRecentWorkouts()

        assertEquals(listOf(100001L, 100002L), recent.map { it.workoutId })
        // workedCount is the number of saves per id: two for 100001 and one for 100002.
        assertEquals(listOf(2, 1), recent.map { it.workedCount })
        assertEquals(3, recent[0].day)
    }

    @Test
    fun weekTotalsAddUpTheWorkoutsEndingInTheRange() {
        WorkoutRepository.saveWorkout(Workout(100001L, 0, 10_000L, 70_000L, 50, 10, 5, 5, 12.5))
        WorkoutRepository.saveWorkout(Workout(100002L, 1, 80_000L, 200_000L, 100, 20, 8, 8, 30.0))

        // The range is 60,000 to 200,000 ms. Both end times fall inside it, even though the first
        // workout starts before it.
        val info = WorkoutRepository.queryWorkoutsInfo(60_000L, 200_000L)

        assertEquals(2, info.count)
        // Durations add up in seconds: 60 s plus 120 s gives 180.
        assertEquals(180L, info.time)
        assertEquals(42.5, info.calories, 0.001)
        assertEquals(2L, WorkoutRepository.countWorkouts())
    }
}
