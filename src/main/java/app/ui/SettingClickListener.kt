/*
 * Opens the plan's instruction settings screen when the plan instruction screen's header settings
 * icon is tapped.
 */
package app.ui

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity

/** The header's settings icon: the instruction settings (rounds) of the plan, answered with request code 22. */
class SettingClickListener(private val activity: MyPlanInstructionActivityImpl, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The plan's id is read when the tap happens, so the settings that open belong to whatever
        // plan the screen holds at that moment.
        WorkoutInstructionSettingActivity.start(activity, activity.plan.id, 0, 22)
    }
}
