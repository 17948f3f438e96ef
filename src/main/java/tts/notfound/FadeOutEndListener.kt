/*
 * When the fade-out animation ends, sets the activity's fadeState to 3 and then calls
 * onBackPressed; any exception is printed instead of thrown.
 */
package tts.notfound

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

class FadeOutEndListener(private val activity: TTSNotFoundActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        try {
            // 置为退出状态
            activity.fadeState = 3
            // Comes after the state change, so back handling already sees fadeState 3.
            activity.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
