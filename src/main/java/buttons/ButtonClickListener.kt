/*
 * The target is cast to the screen its type expects, so the two must match; any type other than 2
 * does nothing.
 */
package buttons

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity

/** Click listener of the screens' main buttons, by type. 2: the guide's success screen starts its plan. */
class ButtonClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            2 -> (target as NewUserGuideSuccessActivity).startPlan()
        }
    }
}
