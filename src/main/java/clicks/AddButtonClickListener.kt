/*
 * Forwards each click to a new PlanEditClickListener built from the same activity and type, so
 * both buttons share one handling path.
 */
package clicks

import android.app.Activity
import android.view.View
import app.listeners3.PlanEditClickListener

/** The plan screen's add button: opens the exercise list like the empty list's tap ([type] 1). */
class AddButtonClickListener(val activity: Activity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        PlanEditClickListener(activity, type).onClick(view)
    }
}
