/*
 * Runs a short scale sequence on the fragment's long-press background view when an earlier
 * animation ends. ScaleUpListener scales the view to 1.48 over 10 ms and attaches
 * ScaleBounceListener, which then scales it to 1.5 or back to 1.48. A null view skips each step,
 * and exceptions are printed rather than thrown.
 */
package app.challenge.ready

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class ScaleUpListener(val fragment: ChallengeFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        try {
            fragment.longPressBackgroundView?.animate()
                ?.scaleY(1.48f)
                ?.scaleX(1.48f)
                ?.setListener(ScaleBounceListener(fragment))
                ?.setDuration(10L)
                ?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ScaleBounceListener(val fragment: ChallengeFragment) :
        AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            try {
                // This is an exact float comparison. A view that reached 1.48 goes on to 1.5, and
                // any other value, such as an interrupted 1.5 step, returns to 1.48.
                val maxScale =
                    if (fragment.longPressBackgroundView?.scaleX == 1.48f) 1.5f else 1.48f
                fragment.longPressBackgroundView?.animate()
                    ?.scaleY(maxScale)
                    ?.scaleX(maxScale)
                    ?.setDuration(10L)
                    ?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
