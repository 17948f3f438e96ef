package E2

import androidx.room.data.model.WorkoutsInfo
import app.workout.WorkoutRepository

/** The saved workouts the chart cards draw, read from WorkoutRepository (workout.db). */
object WorkoutDataSource {
    /** Seconds of all saved workouts, exercise and rest; 0 when there are none. */
    @JvmStatic
    fun getTotalDuration(): Long = WorkoutRepository.queryWorkoutsInfo(0, Long.MAX_VALUE).time

    /** The totals of each day, Sunday to Saturday, of the week holding the given day. */
    @JvmStatic
    fun getWorkouts(dayStart: Long): List<WorkoutsInfo> = WorkoutRepository.getMonthWorkoutsInfo(dayStart)
}
