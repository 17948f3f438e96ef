/*
 * A Runnable posted for later whose type selects the action; unknown types do nothing.
 */
package tasks

import app.guide.DashboardFragment

/** A refresh the dashboard posts for later, by type. 2: the step card shows the counter's latest steps. */
class DelayedRefreshTask(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            2 -> {
                // Type 2 requires the target to be a DashboardFragment; anything else makes this
                // cast throw.
                val fragment = target as DashboardFragment
                // Skips a fragment that is no longer added, and also a null stepCardView.
                if (fragment.isAdded) fragment.stepCardView?.refreshState()
            }
        }
    }
}
