package app.support

import android.content.Context
import android.util.Log

/**
 * The app's analytics events. Stands for the analytics service the events went to: here each event
 * is written to the log only.
 */
object AnalyticsTracker {

    const val guideEvent = "new_user_guide_show"

    @JvmStatic
    fun track(context: Context, event: String, value: String) {
        Log.i("AnalyticsTracker", "$event ${context.javaClass.simpleName} $value")
    }

    @JvmStatic
    fun logInstructionShow(context: Context, key: String, source: String) = track(context, "instruction_show_$key", source)

    @JvmStatic
    fun logExerciseStart(context: Context, workoutId: Long, day: Int, source: String, deviceId: String) =
        track(context, "exercise_start_${workoutId}_$day", source)
}
