/*
 * Toggles two layouts in the held binding: lyLottie becomes GONE, so it takes no space, and lyPlan
 * becomes VISIBLE.
 */
package listeners

import android.view.View
import databinding.BottomDialogFragment

/** After the success animation: the animation card gives way to the plan card. */
class DelayedBindingRunnable(private val binding: BottomDialogFragment) : Runnable {
    override fun run() {
        binding.lyLottie.visibility = View.GONE
        binding.lyPlan.visibility = View.VISIBLE
    }
}
