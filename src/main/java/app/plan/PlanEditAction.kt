/*
 * A Runnable for the plan editor's save item: each run builds a new PlanEditCallback from the
 * activity and finishOnConfirm, then calls its onSave.
 */
package app.plan

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl

/** The plan editor's save item: asks for the plan's name, as the save-changes dialog's "save" does. */
class PlanEditAction(private val activity: MyNewPlanEditActivityImpl, private val finishOnConfirm: Boolean) : Runnable {
    override fun run() {
        PlanEditCallback(activity, finishOnConfirm).onSave()
    }
}
