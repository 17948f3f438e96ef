/*
 * Counts how often each workout day is started, one integer per workout id and day, in its own
 * preference file.
 */
package dradavia.femalefitness.womenworkout.loseweight.utils

import prefs.PrefsBase

/** How often each workout day has been started. */
object WorkoutOpenCountUtil : PrefsBase() {
    override val prefsName: String
        get() = "workout_open_count"

    /**
     * e.g. workout 100001, day 3 gives "open_100001_3", so each day of a plan has its own counter.
     */
    private fun key(workoutId: Long, day: Int) = "open_${workoutId}_$day"

    @JvmStatic
    fun record(workoutId: Long, day: Int) {
        // Reads the stored count (0 when absent), adds one and writes it back, so the first call
        // stores 1. apply saves in the background, so the method returns before the write reaches
        // disk.
        preferences.edit().putInt(key(workoutId, day), preferences.getInt(key(workoutId, day), 0) + 1).apply()
    }
}
