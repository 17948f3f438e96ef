/*
 * Adds vertical spacing to a RecyclerView's first and last items only. The bottom gap is 100dp
 * converted to pixels once, at construction.
 */
package com.zaldadex.workout.mytraining.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.base.utils.ui.ActivityUtils;

public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  public final int bottomSpacing;
  /**
   * Never assigned here, so it stays 0 and the first item gets no top gap unless a caller sets it.
   */
  public int topSpacing;

  public SpacesItemDecoration(Context context) {
    bottomSpacing = ActivityUtils.dpToPx(context, 100.0f);
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    int position = recyclerView.getChildLayoutPosition(view);
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // With 5 items, position 4 gets bottomSpacing. With one item, position 0 gets both gaps.
    int itemCount = adapter.getItemCount();
    // Only the last item gets the bottom spacing
    int bottom = position == itemCount - 1 ? bottomSpacing : 0;
    rect.top = position == 0 ? topSpacing : 0;
    rect.left = 0;
    rect.right = 0;
    rect.bottom = bottom;
  }
}
