/*
 * Dialog callbacks for one row of the my-training list. Renaming updates the plan object, the
 * stored plan and the row; deleting removes the stored plan and then the row. Both act on the
 * position captured when the callback was built, so that row must still hold this plan.
 */
package mytraining.popup

import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.dialog.NameDialog
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import trainingedit.DeleteDialog

/** The plan of the row at [position] takes the new name, kept in the store, and the row shows it. */
class RenameCallback(
    private val plan: MyTrainingPlan,
    private val adapter: MyTrainingAdapter,
    private val position: Int
) : NameDialog.Callback {
    override fun onNameChanged(name: String) {
        // The in-memory plan changes first, so the rebind that notifyItemChanged triggers shows
        // the new name.
        plan.name = name
        MyPlanDataHelper.renamePlan(plan.id, name)
        adapter.notifyItemChanged(position)
    }
}

/** The plan of the row at [position] is deleted from the store and its row leaves the list. */
class DeleteCallback(
    private val plan: MyTrainingPlan,
    private val adapter: MyTrainingAdapter,
    private val position: Int
) : DeleteDialog.Callback {
    override fun onDelete() {
        MyPlanDataHelper.deletePlan(plan.id)
        adapter.remove(position)
    }
}
