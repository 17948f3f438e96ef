package app.listeners3

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl
import planedit.PlanEditCache

/** The exercise list that adds exercises to the plan being made (its screen is in the mytraining area). */
const val ALL_ACTIONS_ACTIVITY = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity"

/** Opens the exercise list to add exercises to the plan; [type] 0 is the empty list's tap. */
class PlanEditClickListener(val activity: Activity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent().setClassName(activity, ALL_ACTIONS_ACTIVITY))
    }
}

/** The plan screen's menu: R.id.state saves the plan, R.id.delete deletes the plan being edited. */
class PlanEditMenuClickListener(val activity: MyNewPlanEditActivityImpl) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.state -> savePlan(activity)
            R.id.delete -> {
                MyPlanDataHelper.deletePlan(MyPlanDataHelper.getCurrentPlanId())
                activity.finish()
            }
        }
        return true
    }

    companion object {
        /** Saves the picked exercises as an own plan (negative id) and closes the screen with RESULT_OK. */
        @JvmStatic
        fun savePlan(activity: MyNewPlanEditActivityImpl) {
            val actions = ArrayList(PlanEditCache.selectedActions)
            val current = MyPlanDataHelper.getCurrentPlanId()
            val id = if (current != 0L) current else -System.currentTimeMillis()
            val now = System.currentTimeMillis()
            val name = activity.getString(R.string.my_trainings) + " " + (MyPlanDataHelper.getPlans().size + 1)
            MyPlanDataHelper.savePlan(MyTrainingPlan(id, name, actions.size, now, now, actions, false))
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}

/** The answer to "save the changes?" when leaving the plan screen. */
class PlanExitCallback(val activity: MyNewPlanEditActivityImpl, val finishOnConfirm: Boolean) {
    fun onDiscard() {
        if (finishOnConfirm) activity.finish()
    }

    fun onSave() {
        PlanEditMenuClickListener.savePlan(activity)
    }
}
