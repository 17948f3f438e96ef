package app.plan

import androidx.lifecycle.helper.utils.MyPlanDataHelper

import app.dialog.SaveChangesDialog
import com.zaldadex.workout.mytraining.MyPlanInstructionActivity

class PlanSaveCallback(val activity: MyPlanInstructionActivity): SaveChangesDialog.Listener {
    override fun onDiscard() {
        activity.finish()
    }

    override fun onSave() {
        // The adapter's current list replaces the plan's actions, keeping edits and order.
        activity.mPlan.actions.clear()
        activity.mPlan.actions.addAll(activity.mAdapter.data)
        // Passed to MyPlanDataHelper.h before finish, so it runs while the activity is open.
        MyPlanDataHelper.h(activity.mPlan)
        activity.finish()
    }
}
