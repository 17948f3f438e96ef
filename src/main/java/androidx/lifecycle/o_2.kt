package androidx.lifecycle

import com.workout.process.event.QuitExerciseEvent
import com.workout.process.utils.ActionTimer
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/** Shows a number with at most one decimal (12.0 as "12", 12.34 as "12.3"); the exercise pages' quit and leave. */
object o_2 {
    @JvmStatic
    fun d(value: Double): String {
        val text = String.format(Locale.ENGLISH, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }

    /** The exercise pages' pause answered "quit": the workout ends, as the quit dialog ends it. */
    @JvmStatic
    fun c() = EventBus.getDefault().post(QuitExerciseEvent(false))

    /** An exercise page goes: the workout clock stops with it. */
    @JvmStatic
    fun b() = ActionTimer.getInstance().stop()
}
