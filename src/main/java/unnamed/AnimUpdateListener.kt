/*
 * Animation-frame listener that picks its target by mode: mode 0 dims a guide fragment's
 * background, and any other mode moves the splash screen's progress bar.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity

class AnimUpdateListener(val target: Any, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // The animated Int is the alpha of a black background, so running from 0 to 127 goes
            // from clear to about half-opaque.
            0 -> {
                (target as BodyMeasureGuideFragment).containerConLayout.setBackgroundColor(
                    Color.argb(
                        animation.animatedValue as Int, 0, 0, 0
                    )
                )
            }
            else -> {
                val activity = target as SplashActivity
                try {
                    val progress = animation.animatedValue as Int
                    activity.binding.progressBar.setProgress(progress)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
