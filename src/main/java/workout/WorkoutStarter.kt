package workout

import android.content.Context
import android.content.Intent
import app.strings.StringDecoder

/**
 * Starts a plan: opens its instruction screen (the days of the plan) at the given day. The screen is
 * named by its class; it reads the plan id under its own (hidden) key.
 */
object WorkoutStarter {

    const val PLAN_INSTRUCTION_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl"

    @JvmStatic
    fun start(context: Context, planId: Long, day: Int, from: String) {
        context.startActivity(
            Intent().setClassName(context, PLAN_INSTRUCTION_ACTIVITY)
                .putExtra(StringDecoder.decode("", ""), planId)
                .putExtra("workout_day", day)
                .putExtra("from", from)
        )
    }
}
