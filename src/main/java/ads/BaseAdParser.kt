/*
 * Opens the exercise library sheet with a fade and a slide.
 */
package ads

import android.app.Activity
import app.effects.FadeUtils
import databinding.ActivityAllActionsBinding

/** Posted once the exercise library is laid out ([type] 1): the mask fades in and the sheet slides up. */
class BaseAdParser(private val binding: ActivityAllActionsBinding, private val activity: Activity, private val type: Int) : Runnable {
    override fun run() {
        FadeUtils.fadeTo(binding.maskView, 1f, 300L)
        // The sheet starts one screen height below its place and rises over the same 300 ms as the
        // fade, so both end together.
        binding.contentLy.translationY = activity.resources.displayMetrics.heightPixels.toFloat()
        binding.contentLy.animate().translationY(0f).setDuration(300L).start()
    }
}
