package com.zaldadex.workout.framework.data

import prefs.PrefsBase

/** The workout framework's preferences. */
object WorkoutSp : PrefsBase() {

    /** The default workout reminder has been set once. */
    var reminderSet: Boolean by booleanPref(false, "reminder_set")

    var fcmId: String by stringPref("", "fcm_id")

    var deviceId: String by stringPref("", "device_id")

    override val prefsName: String
        get() = "workout_sp"
}
