/*
 * Answers the save-changes dialog on the plan edit screen: discarding closes the activity only
 * when finishOnConfirm is set, and saving opens the plan name dialog with an empty name.
 */
package app.plan

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl

import app.callback.PlanNameCallback
import app.dialog.PlanNameDialog
import app.dialog.SaveChangesDialog

class PlanEditCallback(val activity: MyNewPlanEditActivityImpl,
                       val finishOnConfirm: Boolean) : SaveChangesDialog.Listener {
    override fun onDiscard() {
        if (finishOnConfirm) {
            activity.finish()
        }
    }

    override fun onSave() {
        PlanNameDialog.show(activity, "", PlanNameCallback(activity))
    }
}
