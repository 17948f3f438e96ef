package app.support

import android.app.Activity
import android.content.Intent
import app.events.PlanTypes
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity
import plans.PlanUtils

/**
 * Opens a plan or workout from a list: a day plan on the screen of its days, the user's own plans (negative ids) on
 * the plan instruction screen, the others on the workout instruction screen. Those two read the id, the day and
 * where the tap came from under hidden keys, which come out as one key here: the id goes under it, as the one value
 * it can hold.
 */
object PlanLauncher {
    const val PLAN_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl"
    const val WORKOUT_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity"

    @JvmStatic
    fun open(activity: Activity, id: Long, day: Int, from: String) {
        if (PlanUtils.isDayPlan(id)) return ProjectDetailActivity.start(activity, id)
        val screen = if (PlanTypes.isMyPlan(id)) PLAN_ACTIVITY else WORKOUT_ACTIVITY
        activity.startActivity(Intent().setClassName(activity, screen).putExtra(StringDecoder.decode("", ""), id))
    }
}
