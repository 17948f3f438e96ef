/*
 * Saves the edited exercise list as a named plan and closes the editor.
 */
package app.callback

import android.app.Activity
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.dialog.NameDialog
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl
import planedit.PlanEditCache

/**
 * The new plan's name is given: the plan (a negative id, the time it is made, as the editor's new-plan id; or the
 * plan being edited) is saved with the picked exercises, and the editor closes with RESULT_OK.
 */
class PlanNameCallback(private val activity: MyNewPlanEditActivityImpl) : NameDialog.Callback {
    override fun onNameChanged(name: String) {
        // Copies the selection, so the saved plan keeps its list if the cache changes afterwards.
        val actions = ArrayList(PlanEditCache.selectedActions)
        val current = MyPlanDataHelper.getCurrentPlanId()
        val now = System.currentTimeMillis()
        // A current id of 0 means no plan is being edited, and the id is then the negated time: a
        // now of 5000 gives -5000.
        val id = if (current != 0L) current else -now
        MyPlanDataHelper.savePlan(MyTrainingPlan(id, name, actions.size, now, now, actions, false))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
