/*
 * Handles the step screen's toolbar items. The goal item opens a StepGoalDialog wired to the
 * activity's goal listener, and trouble shooting shows the guide. Any other id returns false, so
 * the item is reported as not handled.
 */
package listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.support.GuidanceManager
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.view.StepGoalDialog

/** The step screen's menu: the step goal, and the guide to keep the counter running (trouble shooting). */
class StepMenuItemClickListener(private val activity: StepDetailActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_step_goal -> StepGoalDialog(activity).apply {
                // The listener is set before show, so a goal chosen in the dialog reaches the
                // activity.
                goalChangedListener = StepDetailActivity.StepGoalChangeListener(activity)
            }.show()
            R.id.action_trouble_shooting -> GuidanceManager.getInstance(activity).showGuide(activity, true)
            else -> return false
        }
        return true
    }
}
