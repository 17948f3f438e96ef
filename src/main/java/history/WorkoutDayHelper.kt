package history

import app.timeutil.DateUtils
import app.workout.WorkoutRepository

/** The days with workouts. */
object WorkoutDayHelper {
    /** The days (each at its start) on which a workout ended between [from] and [to], the latest first. */
    @JvmStatic
    fun getWorkoutDays(from: Long, to: Long): List<Long> =
        WorkoutRepository.getWorkoutsBetween(from, to).map { DateUtils.getStartOfDayMillis(it.endTime) }.distinct()
}
