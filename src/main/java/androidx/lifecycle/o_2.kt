/*
 * Static helpers: two end a workout by posting a quit event and stopping the shared timer, and one
 * formats a number.
 */
package androidx.lifecycle

import java.util.Locale

/** Shows a number with at most one decimal (12.0 as "12", 12.34 as "12.3"); the exercise pages' quit and leave. */
object o_2 {
    /** The workout is quit (the exercise page's exit screen, the pause screen's quit): the workout screen closes, saving what was done. */
    @JvmStatic
    fun c() {
        org.greenrobot.eventbus.EventBus.getDefault().post(com.workout.process.event.QuitExerciseEvent())
    }

    /** An exercise page is quit: the workout's clock stops. */
    @JvmStatic
    fun b() {
        com.workout.process.utils.ActionTimer.getInstance().stop()
    }

    /**
     * Rounds to one decimal with a dot in any locale, then drops a trailing ".0": 12.96 becomes
     * "13.0", then "13".
     */
    @JvmStatic
    fun d(value: Double): String {
        val text = String.format(Locale.ENGLISH, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }
}
