/*
 * Routes an id to one of three screens, checked in order: ids PlanUtils.isDayPlan accepts go to
 * ProjectDetailActivity, and ids PlanTypes.isMyPlan accepts go to MyPlanInstructionActivityImpl.
 * Anything else goes to WorkoutLauncher together with day and from. An id that passes both checks
 * always takes the first branch.
 */
package app.support

import android.app.Activity
import android.content.Intent
import app.events.PlanTypes
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity
import plans.PlanUtils
import utils.WorkoutLauncher

/**
 * Opens a plan or workout from a list: a day plan on the screen of its days, the user's own plans (negative ids) on
 * the plan instruction screen, the others on the workout instruction screen (WorkoutLauncher). The plan instruction
 * screen reads the id and where the tap came from under hidden keys, which come out as one key here: the id goes
 * under it, as the one value it can hold.
 */
object PlanLauncher {

    @JvmStatic
    fun open(activity: Activity, id: Long, day: Int, from: String) {
        when {
            PlanUtils.isDayPlan(id) -> ProjectDetailActivity.start(activity, id)
            // Only the id goes into the Intent, under the key StringDecoder.decode gives for fixed
            // arguments; day and from are not passed.
            PlanTypes.isMyPlan(id) -> activity.startActivity(
                Intent(activity, MyPlanInstructionActivityImpl::class.java).putExtra(StringDecoder.decode("", ""), id)
            )
            else -> WorkoutLauncher.launch(activity, id, day, from)
        }
    }
}
