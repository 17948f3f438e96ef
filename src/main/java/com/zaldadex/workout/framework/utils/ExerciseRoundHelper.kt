/*
 * Stores a workout day's round count in exercise_round_sp under round_<id>_<day>, with its write
 * time under time_<id>_<day>. saveRound stamps the current time, and getRound reads the count with
 * a default of 1. exerciseRoundData gathers every round_ key into the backup form; when it is
 * assigned, each entry is written back through save with the backup's own time.
 */
package com.zaldadex.workout.framework.utils

import com.zaldadex.workout.framework.model.ExerciseRoundData
import com.zaldadex.workout.framework.model.ExerciseRoundItemData
import prefs.PrefsBase

/** How many rounds the user does of a workout's day (1 unless the instruction settings changed it). */
class ExerciseRoundHelper {

    object ExerciseRoundSp : PrefsBase() {
        override val prefsName: String
            get() = "exercise_round_sp"

        /** Every day's rounds set ("<plan id>_<day>"), with the time they were set, as the backup carries them; set, it saves each. */
        var exerciseRoundData: ExerciseRoundData?
            get() = ExerciseRoundData(LinkedHashMap(preferences.all.keys.filter { it.startsWith("round_") }.associate {
                val day = it.removePrefix("round_")
                // The time key is rebuilt from the stripped suffix, so round_12_3 reads time_12_3;
                // a missing time reads as 0.
                day to ExerciseRoundItemData(preferences.getInt(it, 1), preferences.getLong("time_$day", 0L))
            }))
            set(value) {
                // A null backup writes nothing, and days absent from the map keep their stored
                // values.
                value?.roundMap?.forEach { (day, item) -> save(day, item.round, item.updateTime) }
            }

        fun save(day: String, round: Int, time: Long) {
            preferences.edit().putInt("round_$day", round).putLong("time_$day", time).apply()
        }
    }

    companion object {
        private fun key(workoutId: Long, day: Int) = "round_${workoutId}_$day"

        private fun day(workoutId: Long, day: Int) = "${workoutId}_$day"

        @JvmStatic
        fun getRound(workoutId: Long, day: Int): Int = ExerciseRoundSp.preferences.getInt(key(workoutId, day), 1)

        @JvmStatic
        fun saveRound(workoutId: Long, day: Int, round: Int) {
            ExerciseRoundSp.save(day(workoutId, day), round, System.currentTimeMillis())
        }
    }
}
