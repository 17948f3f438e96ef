/*
 * Exposes rest-time tuning as one shared Config whose property reads and writes WorkoutSp
 * directly, keeping no copy of its own.
 */
package com.app.config.data.store

import com.zaldadex.workout.framework.data.WorkoutSp

/** The workout values the app's settings set (the rest page reads them). */
object AppConfig {
    @JvmField
    val config = Config()

    class Config {
        /** Seconds added to every rest (may be negative): the workout settings' rest time, WorkoutSp.restTime. */
        var restAdjustment: Int
            get() = WorkoutSp.restTime
            set(value) {
                WorkoutSp.restTime = value
            }
    }
}
