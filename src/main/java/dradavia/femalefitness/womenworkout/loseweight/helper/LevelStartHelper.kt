package dradavia.femalefitness.womenworkout.loseweight.helper

import prefs.PrefsBase

/** When the user started each level plan (100001, 100002, 100003). */
object LevelStartHelper {

    object LevelStartSp : PrefsBase() {
        override val prefsName: String
            get() = "level_start_sp"
    }

    /** Records now as the start of plan [workoutId], unless a start is already recorded. */
    @JvmStatic
    fun initStartTime(workoutId: Long) {
        val prefs = LevelStartSp.preferences
        val key = "start_time_$workoutId"
        if (prefs.getLong(key, 0L) == 0L) prefs.edit().putLong(key, System.currentTimeMillis()).apply()
    }
}
