/*
 * Gives Animator.AnimatorListener empty defaults and passes the end event from onAnimationEnd to
 * onEnd to onAnimationFinished, so a subclass may hook either level. Overriding onEnd without
 * calling super stops onAnimationFinished from running.
 */
package anim

import android.animation.Animator

/** An animator listener that does nothing; subclasses override the events they need (onEnd: the animation's end). */
open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) = onEnd(animation)
    open fun onEnd(animator: Animator) = onAnimationFinished(animator)

    /** The animation's end, under the first-reminder sheet's name. */
    open fun onAnimationFinished(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
