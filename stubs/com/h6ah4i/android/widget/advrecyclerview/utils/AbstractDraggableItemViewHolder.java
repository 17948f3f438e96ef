// Stands for the drag-and-drop library's row holder (advrecyclerview, not served): a row that drag.DragTouchHelper moves.
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps no drag state, unlike advrecyclerview's holder, which tracks its drag flags.
 */
public abstract class AbstractDraggableItemViewHolder extends RecyclerView.ViewHolder {
    public AbstractDraggableItemViewHolder(View itemView) {
        super(itemView);
    }
}
