/*
 * Answers the save-changes dialog on the plan instruction screen; both choices close the activity,
 * and saving first stores the plan with the adapter's current actions.
 */
package app.plan

import androidx.lifecycle.helper.utils.MyPlanDataHelper

import app.dialog.SaveChangesDialog
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl

class PlanSaveCallback(val activity: MyPlanInstructionActivityImpl): SaveChangesDialog.Listener {
    override fun onDiscard() {
        activity.finish()
    }

    override fun onSave() {
        // Clearing first means the plan holds only the adapter's list, not old actions plus new
        // ones.
        activity.plan.actions.clear()
        activity.plan.actions.addAll(activity.adapter.data)
        // Saved before finish, so it runs while the activity is open.
        MyPlanDataHelper.savePlan(activity.plan)
        activity.finish()
    }
}
