/*
 * True only when ExerciseRoundHelper.getRound, called with the workout id and 0, gives a count
 * above 1.
 */
package workout.app.core.base.utils

import com.zaldadex.workout.framework.utils.ExerciseRoundHelper

/** Whether the user set the workout to run its exercises more than once. */
object WorkoutUtils {
    @JvmStatic
    fun hasMultipleRounds(workoutId: Long): Boolean = ExerciseRoundHelper.getRound(workoutId, 0) > 1
}
