/*
 * Runnables and listeners for ExerciseInfoFragment that share its infoState.
 * InfoPageChangeListener sets infoState to the pager's page, and TabInitRunnable selects the tab
 * with that index, so tabs and pager agree once the tabs are built. Each time runnable makes one
 * adjustTime step: false goes down, true goes up.
 */
package app.guide

import androidx.viewpager.widget.ViewPager
import app.effects.FadeUtils
import app.listeners.AppUtils
import app.support.TabConfig
import com.google.android.material.tabs.TabLayout

/** The exercise info page comes up from the bottom while its mask fades in. */
class ShowInfoRunnable(private val fragment: ExerciseInfoFragment) : Runnable {
    override fun run() {
        // Nothing happens while fragment.Y() is false.
        if (!fragment.Y()) return
        // The root starts one screen height below its place and slides up over 300 ms, while the
        // mask is faded from 0 to 1 with the same 300.
        fragment.rootLayout.translationY = AppUtils.getScreenHeight(fragment.activity).toFloat()
        fragment.rootLayout.animate().translationY(0f).setDuration(300).start()
        fragment.maskView.alpha = 0f
        FadeUtils.fadeTo(fragment.maskView, 1f, 300)
    }
}

/** A step down of the count or time, while "-" is held. */
class LessTimeCallback(private val fragment: ExerciseInfoFragment) : Runnable {
    override fun run() = ExerciseInfoFragment.adjustTime(fragment, false)
}

/** A step up of the count or time, while "+" is held. */
class MoreTimeCallback(private val fragment: ExerciseInfoFragment) : Runnable {
    override fun run() = ExerciseInfoFragment.adjustTime(fragment, true)
}

/** Page 1 is the exercise's video: turning to it loads the video; back on the preview the video pauses. */
class InfoPageChangeListener(private val fragment: ExerciseInfoFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Any page other than 1 counts as the preview (state 0) and pauses exerciseHelper when
        // there is one.
        if (position == 1) {
            fragment.infoState = 1
            fragment.loadInfoWebView()
        } else {
            fragment.infoState = 0
            fragment.exerciseHelper?.pause()
        }
    }
}

/** The preview's animation plays only while its tab is selected. */
class InfoTabSelectedListener(private val fragment: ExerciseInfoFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 0) fragment.exercisePlayView.resume() else fragment.exercisePlayView.pause()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** Once the tabs are built: their side padding (TabConfig.padding), and the tab of the page the state names. */
class TabInitRunnable(private val fragment: ExerciseInfoFragment) : Runnable {
    override fun run() {
        if (!fragment.Y()) return
        val tabLayout = fragment.tabLayout
        TabConfig.applyPadding(tabLayout)
        // getTabAt gives null for an index past the tab count, and then no tab is selected.
        tabLayout.getTabAt(fragment.infoState)?.select()
    }
}
