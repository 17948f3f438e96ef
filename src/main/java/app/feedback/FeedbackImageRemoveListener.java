/*
 * Removes a picked image from the feedback form when a child view of its grid item is clicked. It
 * copies the view model's photos, edits the copy and publishes it through photosState, then
 * re-evaluates the send state and deletes the file. Errors from the removal and from the delete
 * are caught and discarded, so the list update and the send check still run.
 */
package app.feedback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity;
import com.zaldadex.workout.framework.feature.feedback.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.strings.StringDecoder;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackImageRemoveListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final FeedbackActivity activity;

    public FeedbackImageRemoveListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        File file;
        FeedbackActivity feedbackActivity = this.activity;
        FeedbackActivity.Companion companion = FeedbackActivity.Companion;
        Intrinsics.checkNotNullParameter(feedbackActivity, StringDecoder.decode("", ""));
        ImageItem imageItem = (ImageItem) feedbackActivity.adapter.getItem(position);
        // Items without a file are ignored entirely: the list is unchanged and nothing is deleted.
        if (imageItem != null) {
            file = imageItem.getFile();
        } else {
            file = null;
        }
        if (file != null) {
            FeedbackViewModel viewModel = feedbackActivity.getViewModel();
            StringDecoder.decode("", "");
            List<ImageItem> images = CollectionsKt.toMutableList(viewModel.photos.getValue());
            try {
                ImageItem itemAtPosition = null;
                // The position is bounds-checked against the copy, and the entry is removed only
                // if its file path matches the tapped item's. A mismatch between the adapter and
                // view-model lists therefore removes nothing.
                if (position >= 0 && position <= CollectionsKt.getLastIndex(images)) {
                    itemAtPosition = (ImageItem) ((ArrayList) images).get(position);
                }
                File itemFile = null;
                String absolutePath = null;
                if (itemAtPosition != null && (itemFile = itemAtPosition.getFile()) != null) {
                    absolutePath = itemFile.getAbsolutePath();
                }
                if (Intrinsics.areEqual(absolutePath, file.getAbsolutePath())) {
                    ((ArrayList) images).remove(position);
                }
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            // A single remaining entry is replaced by one type 0 item. For example, removing one
            // of two entries leaves one, and the list becomes just that new item.
            if (images.size() == 1) {
                images.clear();
                images.add(new ImageItem(0));
            } else if (images.size() < 5) {
                // Add an item of type 1 unless the list already holds one
                ImageItem existing = null;
                Iterator<ImageItem> it = images.iterator();
                while (it.hasNext()) {
                    ImageItem next = it.next();
                    if (next.getType() == 1) {
                        existing = next;
                        break;
                    }
                }
                // For any other size below 5, including an empty list, a type 1 item is appended
                // only if none exists, so this step never adds a second one. At 5 or more nothing
                // is added.
                if (existing == null) {
                    images.add(new ImageItem(1));
                }
            }
            viewModel.photosState.setValue(images);
            viewModel.updateCanSend();
            try {
                // The file is deleted only after the new list is published. A failed delete leaves
                // the file on disk without affecting the form.
                file.delete();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }
}
