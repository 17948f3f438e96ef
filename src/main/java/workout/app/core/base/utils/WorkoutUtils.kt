package workout.app.core.base.utils

import app.events.PlanTypes
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper

/** Whether the user set the workout to run its exercises more than once. */
object WorkoutUtils {
    @JvmStatic
    fun hasMultipleRounds(workoutId: Long): Boolean = ExerciseRoundHelper.getRound(workoutId, 0) > 1

    /** The app's info page's name (MyInfoFragment): the user's own plan. */
    @JvmStatic
    fun isCustomWorkout(workoutId: Long): Boolean = PlanTypes.isMyPlan(workoutId)
}
