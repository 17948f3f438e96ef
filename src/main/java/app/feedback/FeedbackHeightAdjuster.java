/*
 * Enforces a minimum height on the feedback layout's panel when run, and does nothing if the
 * activity is finishing or the panel is already tall enough. The minimum is 30% of the screen
 * height reported by AppUtils. A shorter panel gets its layout-params height set to that value,
 * truncated to an int.
 */
package app.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.AppUtils;
import views.FeedbackLayout;

import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity;

public final class FeedbackHeightAdjuster implements Runnable {
    public final FeedbackActivity activity;
    public final FeedbackLayout holder;

    public FeedbackHeightAdjuster(FeedbackActivity feedbackActivity, FeedbackLayout layout) {
        this.activity = feedbackActivity;
        this.holder = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeedbackActivity feedbackActivity = this.activity;
        FeedbackLayout layout = this.holder;
        FeedbackActivity.Companion companion = FeedbackActivity.Companion;
        Intrinsics.checkNotNullParameter(feedbackActivity, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(layout, StringDecoder.decode("", ""));
        // Skipped while finishing, so a late run does not change views of an activity that is
        // closing.
        if (!feedbackActivity.isFinishing()) {
            // Keep the panel at least 30% of the screen height
            float minHeight = AppUtils.getScreenHeight(feedbackActivity) * 0.3f;
            // Before layout, getHeight() returns 0, so an early run always applies the minimum.
            // For example, on a 2000-pixel screen a 450-pixel panel is raised to 600 and a
            // 700-pixel panel is left alone.
            if (((float) layout.panel.getHeight()) < minHeight) {
                View view = layout.panel;
                Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // The params are cast to ConstraintLayout.LayoutParams, so the panel must sit
                    // in a ConstraintLayout. Null params end in a NullPointerException instead.
                    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                    params.height = (int) minHeight;
                    view.setLayoutParams(params);
                    return;
                }
                throw new NullPointerException(StringDecoder.decode("", ""));
            }
        }
    }
}
