package router

import android.content.Context
import android.content.Intent

/** Where starting a workout goes: the workout screen, told the workout id and its day. */
class ExerciseRouter private constructor() {

    fun getExerciseIntent(context: Context, workoutId: Long, day: Int): Intent =
        Intent().setClassName(context, EXERCISE_ACTIVITY)
            .putExtra("workout_id", workoutId)
            .putExtra("workout_day", day)

    companion object {
        const val EXERCISE_ACTIVITY = "com.zaldadex.workout.framework.feature.doaction.WDoActionActivity"
        private val instance = ExerciseRouter()

        @JvmStatic
        fun getInstance(): ExerciseRouter = instance
    }
}
