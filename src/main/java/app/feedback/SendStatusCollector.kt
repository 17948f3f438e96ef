/*
 * Collects the view model's canSend flow and makes the send button fully opaque when sending is
 * allowed, or half transparent otherwise. The suspend call keeps collecting until its coroutine is
 * cancelled.
 */
package app.feedback

import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import kotlinx.coroutines.flow.collectLatest

class SendStatusCollector(private val activity: FeedbackActivity) {

    suspend fun collectSendStatus() {
        val viewModel = activity.viewModel
        val viewModelFlow = viewModel.canSend
        viewModelFlow.collectLatest {
            if (it) {
                activity.binding.btnSend.alpha = 1.0F
            } else {
                activity.binding.btnSend.alpha = 0.5F
            }
        }
    }
}
