package app.support

import android.app.Activity
import android.content.Intent
import app.events.PlanTypes

/**
 * Opens a plan or workout from a list: the user's own plans (negative ids) on the plan instruction screen,
 * the others on the workout instruction screen, told the id, the day and where the tap came from.
 */
object PlanLauncher {
    const val PLAN_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl"
    const val WORKOUT_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity"

    @JvmStatic
    fun open(activity: Activity, id: Long, day: Int, from: String) {
        val screen = if (PlanTypes.isMyPlan(id)) PLAN_ACTIVITY else WORKOUT_ACTIVITY
        activity.startActivity(
            Intent().setClassName(activity, screen)
                .putExtra("workout_id", id)
                .putExtra("workout_day", day)
                .putExtra("from", from)
        )
    }
}
