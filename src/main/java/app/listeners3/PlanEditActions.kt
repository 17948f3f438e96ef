/*
 * A click listener that starts the exercise library screen with a plain intent whatever its type,
 * plus aliases that give the plan editor's menu listener and exit callback names in this package.
 */
package app.listeners3

import android.app.Activity
import android.content.Intent
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity

/** Opens the exercise library to add exercises to the plan; [type] 0 is the empty list's tap. */
class PlanEditClickListener(val activity: Activity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, MyAllActionsActivity::class.java))
    }
}

/** The plan editor's menu: the first commit's app.plan.PlanEditMenuListener. */
typealias PlanEditMenuClickListener = app.plan.PlanEditMenuListener

/** The answer to "save the changes?" when leaving the plan editor: the first commit's app.plan.PlanEditCallback. */
typealias PlanExitCallback = app.plan.PlanEditCallback
