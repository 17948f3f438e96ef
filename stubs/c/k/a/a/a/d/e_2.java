// Stands for the drag-and-drop library's DraggableItemAdapter (advrecyclerview, not served; minified name): what a list
// whose rows can be dragged answers to the drag manager (drag.DragTouchHelper).
package c.k.a.a.a.d;

import androidx.recyclerview.widget.RecyclerView;

public interface e_2<VH extends RecyclerView.ViewHolder> {
    /** Whether a drag may start on this row from a touch at (x, y), in the row's coordinates. */
    boolean a(VH holder, int position, int x, int y);

    /** The rows this row may be dragged over. */
    m_2 e(VH holder, int position);

    /** Moves the row's item from one position to another. */
    void a(int fromPosition, int toPosition);

    /** Whether the dragged row may be dropped at that position. */
    boolean b(int draggingPosition, int dropPosition);

    /** A drag started at that position. */
    void a(int position);

    /** A drag ended. */
    void a(int fromPosition, int toPosition, boolean result);
}
