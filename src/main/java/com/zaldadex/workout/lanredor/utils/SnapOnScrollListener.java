/*
 * Tracks which adapter position a SnapHelper currently snaps to in a RecyclerView and stores it in
 * snapPosition. notifyMode decides when the position is recomputed: on every onScrolled call, or
 * only once scrolling goes idle. snapHelper must be set before scrolling starts, since it is used
 * without a null check. If notifyMode is null, neither callback ever updates the position.
 */
package com.zaldadex.workout.lanredor.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    public int snapPosition;
    public SnapHelper snapHelper;
    public NotifyMode notifyMode;

    public enum NotifyMode {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public final void updateSnapPosition(RecyclerView recyclerView) {
        SnapHelper snapHelper = this.snapHelper;
        // RecyclerView.NO_POSITION when no view is snapped
        int i = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View findSnapView = snapHelper.findSnapView(layoutManager);
            if (findSnapView != null) {
                i = layoutManager.getPosition(findSnapView);
            }
        }
        if (this.snapPosition != i) {
            this.snapPosition = i;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so in this mode the position is read once
        // after a drag or fling settles.
        if (this.notifyMode == NotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE && i == 0) {
            updateSnapPosition(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // In this mode the lookup runs on every scroll step, so snapPosition changes as soon as a
        // different view becomes the snap target.
        if (this.notifyMode == NotifyMode.NOTIFY_ON_SCROLL) {
            updateSnapPosition(recyclerView);
        }
    }
}
