/*
 * Toggles a feedback option's selected state and writes the new state into the view model's
 * tagStates at this listener's position, then rechecks whether the feedback can be sent.
 */
package app.feedback;

import android.view.View;

import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackOptionClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    /**
     * Fixed when the listener is created; it is the index written in tagStates on every click.
     */
    public final int position;

    public FeedbackOptionClickListener(FeedbackActivity feedbackActivity, int position) {
        this.activity = feedbackActivity;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        int position = this.position;
        FeedbackActivity.Companion companion = FeedbackActivity.Companion;
        Intrinsics.checkNotNullParameter(feedbackActivity, StringDecoder.decode("", ""));
        view.setSelected(!view.isSelected());
        FeedbackViewModel viewModel = feedbackActivity.getViewModel();
        boolean isSelected = view.isSelected();
        // The value is read back from the view after toggling, so the stored flag matches what the
        // view shows.
        viewModel.tagStates.getValue().set(position, isSelected);
        viewModel.updateCanSend();
    }
}
