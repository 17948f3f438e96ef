/*
 * Narrows AnimatorListenerAdapter to a single abstract end hook; a cancelled animator also reports
 * its end, so onEnd runs after a cancel too.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** An animator listener that only answers the end of the animation. */
abstract class AnimatorEndAdapter : AnimatorListenerAdapter() {
    abstract fun onEnd(animator: Animator)

    override fun onAnimationEnd(animation: Animator) = onEnd(animation)
}

/** The exercise library's name for it. */
typealias AnimationEndListener = AnimatorEndAdapter
