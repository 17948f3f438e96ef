/*
 * Tracks whether the current run of the progress animation was cancelled, and moves on only from
 * an uncancelled end.
 */
package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity

/** The splash progress ran to its end: go on to the next screen. A cancelled progress goes nowhere. */
class ProgressEndListener(private val activity: SplashActivity) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    /**
     * Animator calls onAnimationEnd after onAnimationCancel as well, so the flag is what keeps a
     * cancel from navigating. onAnimationStart clears it for a new run.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled && !activity.isFinishing) activity.navigateAfterDelay()
    }
}
