/*
 * Small listeners for the challenge progress view's animations and touches. Value animators must
 * supply Int values, since each update casts animatedValue to Int. Space updates rewrite a
 * segment's width and request a layout of the whole progress view, so the change shows on the next
 * layout pass.
 */
package challenge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView
import dradavia.femalefitness.womenworkout.loseweight.R

/** A single step's bar animation: the bar follows the animated value. */
class BarUpdateListener(private val bar: ProgressBar) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        bar.progress = animation.animatedValue as Int
    }
}

/** A segment's space takes the animated width. */
open class SpaceUpdateListener(private val view: ChallengeProgressView, private val space: Space) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Reassigning the params makes the space request a layout, which changing the width alone
        // would not.
        space.layoutParams = space.layoutParams.apply { width = animation.animatedValue as Int }
        view.requestLayout()
    }
}

/** The segment being run takes the animated width. */
class SegmentUpdateListener(view: ChallengeProgressView, space: Space) : SpaceUpdateListener(view, space)

/** Once the record mark has faded out, it comes back as the new record's mark. */
class RecordFadeListener(private val view: ChallengeProgressView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val record = view.findViewById<ImageView>(R.id.iv_record)
        record.setImageResource(R.drawable.icon_chl_record_b)
        // The listener is cleared before fading back in, so this end callback does not run again
        // when the fade-in ends.
        record.animate().alpha(1f).setListener(null).setDuration(300L).start()
    }
}

/** The screen's width in pixels, which the view's segments are measured from. */
class ScreenWidthInitializer(private val view: View) : () -> Int {
    /**
     * Read on each call, so it follows the current display metrics.
     */
    override fun invoke(): Int = view.resources.displayMetrics.widthPixels
}

/** The progress strip scrolls by itself only: the user's touches are taken and not passed on. */
object ScrollTouchListener : View.OnTouchListener {
    /**
     * Returning true consumes every touch, so the user cannot scroll the strip, while code can
     * still scroll it.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
