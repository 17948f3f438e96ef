// Stands for the drag-and-drop library's row holder (advrecyclerview, not served) under another version's name: a row
// that drag.DragTouchHelper moves.
package dragholder;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public abstract class ViewInflater extends AbstractDraggableItemViewHolder {
    public ViewInflater(View itemView) {
        super(itemView);
    }
}
