/*
 * When the grow animation ends, this starts a 120 ms return to scale 1. Clearing the listener
 * keeps this handler from firing again when the shrink ends.
 */
package app.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** The like and dislike buttons' tap: once the button has grown, it shrinks back to its size. */
class ScaleAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(120L).setListener(null).start()
    }
}
