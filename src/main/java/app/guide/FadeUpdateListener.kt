/*
 * Animator update listener that makes the fragment's background view visible and sets its
 * background drawable's alpha to each animated value.
 */
package app.guide

import android.animation.ValueAnimator
import android.view.View

/** Another version's info page's dimmed background follows the animation's alpha (0 to 127 as its panel shows, back as it hides). */
class FadeUpdateListener(private val fragment: ExerciseInfoFragment2) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!fragment.isAdded) return
        fragment.backgroundView.visibility = View.VISIBLE
        // animatedValue is cast to Int, so the animator must produce ints in the 0–255 alpha
        // range; a float animator would throw ClassCastException.
        fragment.backgroundView.background?.alpha = animation.animatedValue as Int
    }
}

/** The info page's own name of it, as the panel hides. */
typealias BackgroundAlphaListener = FadeUpdateListener
