/*
 * Returns unless kind is 1 and the fragment is still added, since a posted task can run after the
 * fragment has left.
 */
package app.listeners3

import app.guide.ExerciseInfoFragment2
import app.support.TabConfig

/** Another version's info page's posted layout work; case 1: once its tabs are built, each takes the tab padding (TabConfig). */
class InfoLayoutTask(private val fragment: ExerciseInfoFragment2, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 1 || !fragment.isAdded) return
        TabConfig.applyPadding(fragment.tabLayout)
    }
}
