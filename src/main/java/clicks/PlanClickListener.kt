/*
 * Dispatches a click by type, casting target to the class that type expects; any other type makes
 * the click do nothing.
 */
package clicks

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity

/** Click listener of plan cards, by type. 2: the plan card of the guide's success screen starts the plan. */
class PlanClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            2 -> (target as NewUserGuideSuccessActivity).startPlan()
        }
    }
}
