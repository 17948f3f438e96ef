/*
 * Both start overloads end in ProjectDetailActivity.start with the context and the plan id; the
 * overload that takes a View forwards to the other one.
 */
package workout

import android.content.Context
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity

/** Starts a plan: opens the screen of its days, where the current day is the one to start. */
object WorkoutStarter {
    /** The history screen's name of this object. */
    val instance: WorkoutStarter
        get() = this

    /**
     * JvmStatic lets Java call WorkoutStarter.start directly, while instance gives callers that
     * want an object the same singleton.
     */
    @JvmStatic
    fun start(context: Context, planId: Long, day: Int, from: String) {
        ProjectDetailActivity.start(context, planId)
    }

    /** The same, from a screen whose [root] would hold a message: starting a plan here has none to give. */
    fun start(context: Context, planId: Long, day: Int, from: String, root: View) = start(context, planId, day, from)
}
