/*
 * Sends every analytics event through the three-argument track, which passes it to
 * EventLogger.logEvent with the value under an item_id parameter. The other methods only build an
 * event name and a value for it. Some event names embed ids: logExerciseStart for workout 7, day 2
 * sends exercise_start_7_2, with source as the value.
 */
package app.support

import analytics.EventLogger
import android.content.Context

/**
 * The app's analytics events, handed on to the one analytics stand-in [EventLogger].
 */
object AnalyticsTracker {

    const val guideEvent = "new_user_guide_show"

    const val EVENT_WORKOUT_COUNT = "challenge_workout_count"

    const val EVENT_CHALLENGE_SHOW = "challenge_card_show"

    const val EVENT_CHALLENGE_OPEN = "challenge_card_open"

    @JvmStatic
    fun track(context: Context, event: String, value: String) = EventLogger.logEvent(context, event, "item_id", value)

    /** The main screen shown, and its workouts tab chosen. */
    @JvmStatic
    fun track(context: Context) = track(context, "main_show", "")

    @JvmStatic
    fun onWorkoutsTabSelected(context: Context) = track(context, "main_tab_workouts", "")

    @JvmStatic
    fun logEvent(context: Context, event: String, value: String) = track(context, event, value)

    @JvmStatic
    fun logInstructionShow(context: Context, key: String, source: String) = track(context, "instruction_show_$key", source)

    /**
     * deviceId is taken but never sent.
     */
    @JvmStatic
    fun logExerciseStart(context: Context, workoutId: Long, day: Int, source: String, deviceId: String) =
        track(context, "exercise_start_${workoutId}_$day", source)
}
