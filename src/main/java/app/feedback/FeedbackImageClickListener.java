/*
 * Reacts to taps in the feedback image grid by launching the shared ImagePicker launcher with a
 * media-type request. It does nothing when the tapped item has type 2 or when no launcher is set.
 */
package app.feedback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity;
import com.zaldadex.workout.framework.feature.feedback.ImageItem;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import imagepicker.ImagePicker;

public final class FeedbackImageClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FeedbackActivity activity;

    public FeedbackImageClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FeedbackActivity feedbackActivity = this.activity;
        FeedbackActivity.Companion companion = FeedbackActivity.Companion;
        Intrinsics.checkNotNullParameter(feedbackActivity, StringDecoder.decode("", ""));
        // A null item does not block the launch; only an item whose type is 2 does.
        ImageItem imageItem = (ImageItem) feedbackActivity.adapter.getItem(position);
        // launcher is static state on ImagePicker. While it is null the click has no effect.
        androidx.activity.result.ActivityResultLauncher<androidx.activity.result.g_2> launcher = ImagePicker.launcher;
        boolean ignoreClick = false;
        if (imageItem != null && imageItem.getType() == 2) {
            ignoreClick = true;
        }
        if (!ignoreClick && launcher != null) {
            r.b_2.b_3 mediaType = r.b_2.b_3.a;
            // The media type is the only field set on the request, and it is launched with no
            // options.
            androidx.activity.result.g_2 request = new androidx.activity.result.g_2();
            request.a = mediaType;
            launcher.launch(request, null);
        }
    }
}
