/*
 * Animation update listener that paints the activity's ly_root background black, using the
 * animated value as its alpha and catching and printing any error.
 */
package tts.notfound

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import dradavia.femalefitness.womenworkout.loseweight.R

class RootBackgroundFadeListenerA(private val activity: TTSNotFoundActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            val animatedValue = animation.animatedValue
            // The animator must produce Int values. For example, 128 gives black at about half
            // opacity (0x80000000), 0 gives fully clear and 255 gives opaque. A non-Int value
            // throws ClassCastException, which is caught below.
            val color = Color.argb(animatedValue as Int, 0, 0, 0)

            // 设置
            activity.findViewById<ConstraintLayout>(R.id.ly_root).setBackgroundColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
