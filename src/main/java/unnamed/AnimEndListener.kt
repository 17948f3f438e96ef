/*
 * When the guide's slide-out animation ends, this marks the fragment STAGE_LAST and calls
 * animateOut again, which then pops the back stack.
 */
package unnamed

import android.animation.Animator

class AnimEndListener(val fragment: BodyMeasureGuideFragment) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        fragment.currentState = fragment.STAGE_LAST
        fragment.animateOut()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
