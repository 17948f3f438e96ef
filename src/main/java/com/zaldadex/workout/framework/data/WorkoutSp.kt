/*
 * Keeps the workout framework's settings as PrefsBase-backed properties under the "workout_sp"
 * name. Plain values use delegated prefs with defaults. Workouts are stored as Gson JSON strings
 * and rebuilt on every read, and an empty string means none. Several settings, chiefly the
 * counting voice, can be reached under more than one name for different callers, and all of those
 * names read the same stored value.
 */
package com.zaldadex.workout.framework.data

import androidx.room.data.model.Workout
import com.google.gson.Gson
import prefs.PrefsBase

/** The workout framework's preferences. */
object WorkoutSp : PrefsBase() {

    /** The default workout reminder has been set once. */
    var reminderSet: Boolean by booleanPref(false, "reminder_set")

    /** The user has set a reminder on the first-reminder screen. */
    var firstReminderSet: Boolean by booleanPref(false, "first_reminder_set")

    var fcmId: String by stringPref("", "fcm_id")

    /**
     * Backing string for latestWorkout; empty means no workout is kept.
     */
    private var latestWorkoutJson: String by stringPref("", "latest_workout")

    /** The last workout saved to the history (SaveWorkoutAction keeps a copy here). */
    var latestWorkout: Workout?
        get() = if (latestWorkoutJson.isEmpty()) null else Gson().fromJson(latestWorkoutJson, Workout::class.java)
        set(value) {
            // Storing null writes the empty string, which the getter reads back as null. Each read
            // parses a fresh Workout, so changes to the returned object are not stored until it is
            // assigned back.
            latestWorkoutJson = if (value == null) "" else Gson().toJson(value)
        }

    private var pendingWorkoutJson: String by stringPref("", "pending_workout")

    /** The workout the main screen starts when it is opened to go on with a workout; nothing in the app sets it. */
    var pendingWorkout: Workout?
        get() = if (pendingWorkoutJson.isEmpty()) null else Gson().fromJson(pendingWorkoutJson, Workout::class.java)
        set(value) {
            // Same encoding as latestWorkout: null clears the stored JSON to an empty string.
            pendingWorkoutJson = if (value == null) "" else Gson().toJson(value)
        }

    var deviceId: String by stringPref("", "device_id")

    /** What the exercise-start event reports of the user: the device id, as the workout screen's event gives it. */
    fun getUserMode(): String = deviceId

    /** How the instruction screen shows an exercise: 0 its animation, 1 its video. */
    var instructionType: Int by intPref(0, "instruction_type")

    /** The reps are counted aloud during an exercise. */
    private var countingVoice: Boolean by booleanPref(true, "counting_voice")

    /** How the counting voice is set: -10, -5, 0 (normal), 5 or 10. */
    private var voiceLevel: Int by intPref(0, "counting_voice_level")

    fun isCountingVoiceEnabled(): Boolean = countingVoice

    fun setCountingVoiceEnabled(enabled: Boolean) {
        countingVoice = enabled
    }

    /** The counting voice under the sound settings' names (isSoundEnabled, F). */
    @JvmField
    val instance: WorkoutSp = this

    /**
     * isSoundEnabled, F and isCountVoiceOn all read the one counting_voice value.
     */
    fun isSoundEnabled(): Boolean = isCountingVoiceEnabled()

    fun setSoundEnabled(enabled: Boolean) = setCountingVoiceEnabled(enabled)

    @JvmStatic
    fun F(): Boolean = isCountingVoiceEnabled()

    /** The exercise page's name of [isCountingVoiceEnabled]. */
    fun isCountVoiceOn(): Boolean = isCountingVoiceEnabled()

    fun getCountingVoiceLevel(): Int = voiceLevel

    fun setCountingVoiceLevel(level: Int) {
        voiceLevel = level
    }

    /** Seconds added to every rest of a workout (-10 to 10 in steps of 5; the workout settings' rest time). */
    var restTime: Int by intPref(0, "rest_time")

    /**
     * The same stored value as restTime; for example, 5 adds five seconds to each rest.
     */
    fun getExtraRest(): Int = restTime

    /**
     * The name under which PrefsBase keeps every property of this object.
     */
    override val prefsName: String
        get() = "workout_sp"
}
