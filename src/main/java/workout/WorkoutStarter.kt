package workout

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity

/** Starts a plan: opens the screen of its days, where the current day is the one to start. */
object WorkoutStarter {

    @JvmStatic
    fun start(context: Context, planId: Long, day: Int, from: String) {
        ProjectDetailActivity.start(context, planId)
    }
}
