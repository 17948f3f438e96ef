/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper that is attached once the list attaches, and
 * reports the snapped item when scrolling stops.
 */
package com.cylalor.explore.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A list that pages: it snaps to one page at a time and tells the listener which page is selected. */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    public PageChangeListener pageListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public interface PageChangeListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, which the manager only receives here, not in its
        // constructor.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state reports, so a fling reports its final page once rather than every
        // page it passes.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageListener != null) {
            android.view.View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // isBottom is true only for the last item, for example position 4 of 5 items.
                pageListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }
}
