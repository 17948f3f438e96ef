package com.zaldadex.workout.framework.utils

import prefs.PrefsBase

/** How many rounds the user does of a workout's day (1 unless the instruction settings changed it). */
class ExerciseRoundHelper {

    object ExerciseRoundSp : PrefsBase() {
        override val prefsName: String
            get() = "exercise_round_sp"
    }

    companion object {
        private fun key(workoutId: Long, day: Int) = "round_${workoutId}_$day"

        @JvmStatic
        fun getRound(workoutId: Long, day: Int): Int = ExerciseRoundSp.preferences.getInt(key(workoutId, day), 1)

        @JvmStatic
        fun saveRound(workoutId: Long, day: Int, round: Int) {
            ExerciseRoundSp.preferences.edit().putInt(key(workoutId, day), round).apply()
        }
    }
}
