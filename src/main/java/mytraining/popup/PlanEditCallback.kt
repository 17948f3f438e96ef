/*
 * Turns the popup's rename and delete choices into dialogs built on the adapter's context. Rename
 * opens RenameDialog with the plan's current name, and delete opens DeleteDialog; each one gets a
 * callback holding the plan, adapter and row position.
 */
package mytraining.popup

import androidx.lifecycle.data.vo.MyTrainingPlan
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import trainingedit.DeleteDialog
import trainingedit.EditCallback
import trainingedit.RenameDialog

class PlanEditCallback(
    private val adapter: MyTrainingAdapter,
    private val plan: MyTrainingPlan,
    private val position: Int
) : EditCallback {

    override fun onRename() {
        RenameDialog.show(adapter.mContext, plan.name, RenameCallback(plan, adapter, position))
    }

    override fun onDelete() {
        DeleteDialog.show(adapter.mContext, DeleteCallback(plan, adapter, position))
    }

}
