package app.support

import analytics.EventLogger
import android.content.Context

/** The instruction screens' analytics events, through the app's event log. */
object AnalyticsTracker {
    @JvmStatic
    fun logInstructionShow(context: Context, key: String, source: String) {
        EventLogger.log(context, "instruction_show", key, source)
    }

    @JvmStatic
    fun logExerciseStart(context: Context, workoutId: Long, day: Int, source: String, deviceId: String) {
        EventLogger.log(context, "exercise_start", "${workoutId}_$day", source)
    }
}
