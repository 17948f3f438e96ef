/*
 * For type 1, target must be a GoalGuideFragment; the current choice is cleared before keep fit is
 * selected, so only one stays marked. Other types do nothing.
 */
package app.listeners3

import android.view.View
import app.guide.GoalGuideFragment

/** Click listener of the goal page's choices, by type. 1: keep fit. */
class KeepFitClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            1 -> {
                val fragment = target as GoalGuideFragment
                fragment.resetSelection()
                fragment.selectKeepFit()
            }
        }
    }
}
