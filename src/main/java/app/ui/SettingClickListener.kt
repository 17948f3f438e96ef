package app.ui

import android.content.Intent
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl

/** The header's settings icon: the instruction settings (rounds) of the plan, answered with request code 22. */
class SettingClickListener(private val activity: MyPlanInstructionActivityImpl, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivityForResult(
            Intent().setClassName(activity, "dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity")
                .putExtra("workout_id", activity.plan.id).putExtra("workout_day", 0), 22
        )
    }
}
