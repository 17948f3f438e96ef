/*
 * Small listeners and runnables for MyInfoFragment, each holding the fragment and acting on it or
 * its views. Those that touch views first check isAdded or a null view, because they can fire
 * after the fragment has left. Integer values from a ValueAnimator set the alpha of the background
 * behind the panel. The end of the hide animation posts FinishEvent2 on the default EventBus.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.workout.process.event.FinishEvent2
import dradavia.femalefitness.womenworkout.loseweight.R
import app.support.TabConfig
import org.greenrobot.eventbus.EventBus

/** The workout's info page's panel: a tap on it stays on it (the dimmed page behind does not get it). */
class DetailClickListener(private val fragment: MyInfoFragment) : View.OnClickListener {
    /**
     * An empty handler still consumes the click, so taps on the panel do not fall through to the
     * views behind it.
     */
    override fun onClick(v: View?) {}
}

/** Once the info page is set up, its panel slides up. */
class AfterInfoRunnable(private val fragment: MyInfoFragment) : Runnable {
    override fun run() = fragment.showDetail()
}

/** A tab of the info page (preview, video) shows its page. */
class TabSelectedListener(private val fragment: MyInfoFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab events can arrive once the fragment is detached, when requireView would throw, so
        // the check returns first.
        if (!fragment.isAdded) return
        // Tab positions and pager pages share the same index.
        fragment.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** Once the tabs are laid out, each takes the tab padding (TabConfig.padding) on its sides. */
class TabsReadyRunnable(private val fragment: MyInfoFragment) : Runnable {
    override fun run() {
        // A posted runnable can run after the fragment is gone, when requireView would throw.
        if (!fragment.isAdded) return
        TabConfig.applyPadding(fragment.requireView().findViewById(R.id.tabLayout))
    }
}

/** The info page's dimmed background follows the animation's alpha (0 to 127 as the panel shows, back as it hides). */
class ShowAlphaUpdateListener(private val fragment: MyInfoFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Returns quietly once the fragment's view is destroyed.
        val background = fragment.view?.findViewById<View>(R.id.view_bg) ?: return
        background.visibility = View.VISIBLE
        // The animator has to be built from integer values, since animatedValue is cast to Int. A
        // drawable's alpha runs from 0 to 255, and a missing background is skipped.
        background.background?.alpha = animation.animatedValue as Int
    }
}

/**
 * The hide animation uses the same update logic; only the direction of its values differs.
 */
typealias HideAlphaUpdateListener = ShowAlphaUpdateListener

/** The panel is down: the info page leaves, as its base's exit does (FinishEvent2). */
class HideAnimatorListener(private val fragment: MyInfoFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // onAnimationEnd also runs when the animation is cancelled, so a cancelled hide still
        // posts the event.
        EventBus.getDefault().post(FinishEvent2())
    }
}
