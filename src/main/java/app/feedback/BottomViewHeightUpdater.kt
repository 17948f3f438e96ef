/*
 * Moves the send button and resizes a spacer view after the keyboard shows or hides. It waits 300
 * ms first and does nothing if the activity is finishing. While shown, the button's bottom margin
 * is 10 dp plus the keyboard height and the spacer is 30% of screen height. While hidden, the
 * margin is 20 dp and the spacer is zero.
 */
package app.feedback

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.AppUtils
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import kotlinx.coroutines.delay

class BottomViewHeightUpdater(private val activity: FeedbackActivity, private val isVisible: Boolean, private val keyboardHeight: Int) {
    suspend fun updateBottomViewHeight() {
        delay(300)
        if (activity.isFinishing) return
        val binding = activity.binding
        val layout = binding.btnSend
        layout.layoutParams = (layout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = if (isVisible) {
                AppUtils.dpToPx(activity, 10f) + keyboardHeight
            } else {
                AppUtils.dpToPx(activity, 20f)
            }
        }
        val view = binding.keyboardSpacer
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (isVisible) {
                // For a 2000 px tall screen the spacer becomes 600 px.
                height = (AppUtils.getScreenHeight(activity) * 0.3f).toInt()
            } else {
                height = 0
                val binding = activity.binding
                // Posted to run 10 ms later, so it runs after the zero-height params have been
                // assigned.
                binding.keyboardSpacer.postDelayed(FeedbackHeightAdjuster(activity, binding), 10)
            }
        }
    }
}
