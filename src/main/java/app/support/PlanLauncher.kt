package app.support

import android.app.Activity
import android.content.Intent
import app.events.PlanTypes
import app.strings.StringDecoder

/**
 * Opens a plan or workout from a list: the user's own plans (negative ids) on the plan instruction screen,
 * the others on the workout instruction screen. The screens read the id, the day and where the tap came from
 * under hidden keys, which come out as one key here: the id goes under it, as the one value it can hold.
 */
object PlanLauncher {
    const val PLAN_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl"
    const val WORKOUT_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity"

    @JvmStatic
    fun open(activity: Activity, id: Long, day: Int, from: String) {
        val screen = if (PlanTypes.isMyPlan(id)) PLAN_ACTIVITY else WORKOUT_ACTIVITY
        activity.startActivity(Intent().setClassName(activity, screen).putExtra(StringDecoder.decode("", ""), id))
    }
}
