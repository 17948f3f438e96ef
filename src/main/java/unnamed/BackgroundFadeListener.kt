/*
 * Sets the guide's background to black, with each animated Int frame as the alpha; it is used for
 * the fade-out from 127 to 0.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color

class BackgroundFadeListener(val fragment: BodyMeasureGuideFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.containerConLayout.setBackgroundColor(
            Color.argb(
                animation.animatedValue as Int, 0, 0, 0
            )
        )
    }
}
