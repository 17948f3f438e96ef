/*
 * Same update logic as RootBackgroundFadeListenerA in a separate listener class: each frame sets
 * ly_root to black with the animated Int as alpha.
 */
package tts.notfound

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import dradavia.femalefitness.womenworkout.loseweight.R

class RootBackgroundFadeListenerB(private val activity: TTSNotFoundActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            val animatedValue = animation.animatedValue
            val color = Color.argb(animatedValue as Int, 0, 0, 0)

            // 设置
            activity.findViewById<ConstraintLayout>(R.id.ly_root).setBackgroundColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
