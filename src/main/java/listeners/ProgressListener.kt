/*
 * Mirrors plan-making progress into the activity: each step index becomes animationState, and
 * onReady jumps it to progressSteps and sets tvProgress fully opaque from whatever alpha it had.
 */
package listeners

import app.callback.ProgressCallback
import databinding.BottomDialogFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity

/** The success screen's button fills while the plan is made; once full, its text shows and it can start the plan. */
class ProgressListener(
    private val activity: NewUserGuideSuccessActivity,
    private val binding: BottomDialogFragment
) : ProgressCallback {
    override fun onProgress(index: Int, progress: Int) {
        activity.animationState = index
    }

    override fun onReady() {
        activity.animationState = activity.progressSteps
        binding.tvProgress.alpha = 1f
    }
}
