package app.listeners3

import android.view.ViewGroup
import app.guide.ExerciseInfoFragment2
import app.support.TabConfig

/** Another version's info page's posted layout work; case 1: once its tabs are built, each takes the tab padding (TabConfig). */
class InfoLayoutTask(private val fragment: ExerciseInfoFragment2, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 1 || !fragment.isAdded) return
        val strip = fragment.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until strip.childCount) {
            strip.getChildAt(i).setPadding(TabConfig.padding, 0, TabConfig.padding, 0)
        }
    }
}
