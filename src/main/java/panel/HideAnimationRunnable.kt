/*
 * Plays the exercise library's exit. The mask fade and the sheet slide run together for 300 ms,
 * and the screen closes only when the slide ends.
 */
package panel

import app.effects.FadeUtils
import databinding.ActivityAllActionsBinding
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity

/** The exercise library leaves ([type] 1): the mask fades out, the sheet slides down, then the screen closes. */
class HideAnimationRunnable(private val binding: ActivityAllActionsBinding, private val activity: MyAllActionsActivity, private val type: Int) : Runnable {
    override fun run() {
        FadeUtils.fadeTo(binding.maskView, 0f, 300L)
        // Moving the sheet by a full screen height puts its top below the bottom edge, wherever it
        // started.
        binding.contentLy.animate()
            .translationY(activity.resources.displayMetrics.heightPixels.toFloat())
            .setListener(MyAllActionsActivity.FinishOnAnimationEndListener(activity))
            .setDuration(300L)
            .start()
    }
}
