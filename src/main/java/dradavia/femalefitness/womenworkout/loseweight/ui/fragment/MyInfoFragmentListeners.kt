package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import app.ui.info.AnimationTabListener
import app.ui.info.TabPaddingRunnable
import com.google.android.material.tabs.TabLayout
import dradavia.femalefitness.womenworkout.loseweight.R

/** A tap on the info page's panel takes it down. */
class DetailClickListener(private val fragment: MyInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.hideDetail()
}

/** Once the info page is set up, its panel comes up. */
class AfterInfoRunnable(private val fragment: MyInfoFragment) : Runnable {
    override fun run() = fragment.showDetail()
}

/** The animation plays only while its tab is selected. */
class TabSelectedListener(fragment: MyInfoFragment) : AnimationTabListener({ fragment.animationView })

/** Once the tabs are built: their side padding (TabConfig.padding), and the tab of the page the page opened on. */
class TabsReadyRunnable(fragment: MyInfoFragment) :
    TabPaddingRunnable(fragment, { fragment.requireView().findViewById<TabLayout>(R.id.tabLayout) }, { fragment.watchStatus })

/** The mask behind the panel darkens (up to alpha 127) as the panel comes up, and lightens as it goes. */
class ShowAlphaUpdateListener(private val fragment: MyInfoFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (fragment.isAdded) fragment.mainContainer.setBackgroundColor(Color.argb(animation.animatedValue as Int, 0, 0, 0))
    }
}

typealias HideAlphaUpdateListener = ShowAlphaUpdateListener

/** The panel is down: the page leaves (its exit request in the state after hiding). */
class HideAnimatorListener(private val fragment: MyInfoFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!fragment.isAdded) return
        fragment.animState = fragment.stateShowing
        fragment.onExitRequested()
    }
}
