// Stands for the drag-and-drop library's DraggableItemAdapter (advrecyclerview, not served) under the readable names
// another version's card lists use: the same answers to the drag manager (drag.DragTouchHelper) as c.k.a.a.a.d.e_2.
package draggable;

import androidx.recyclerview.widget.RecyclerView;

import c.k.a.a.a.d.e_2;
import c.k.a.a.a.d.m_2;

public interface DragRange extends e_2<RecyclerView.ViewHolder> {
    /** Whether a drag may start on this row from a touch at (x, y). */
    boolean canDropOver(RecyclerView.ViewHolder holder, int position, int x, int y);

    /** The rows this row may be dragged over. */
    ItemRange getDragFlags(RecyclerView.ViewHolder holder, int position);

    void moveItem(int fromPosition, int toPosition);

    /** A drag started at that position. */
    void onItemClear(int position);

    /** A drag ended. */
    void onItemDropped(int fromPosition, int toPosition, boolean result);

    @Override
    default boolean a(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return canDropOver(holder, position, x, y);
    }

    @Override
    default m_2 e(RecyclerView.ViewHolder holder, int position) {
        return getDragFlags(holder, position);
    }

    @Override
    default void a(int fromPosition, int toPosition) {
        moveItem(fromPosition, toPosition);
    }

    /** Any row within the range takes the drop. */
    @Override
    default boolean b(int draggingPosition, int dropPosition) {
        // Every drop is accepted whatever the two positions; in the library each adapter decides
        // this itself.
        return true;
    }

    @Override
    default void a(int position) {
        onItemClear(position);
    }

    @Override
    default void a(int fromPosition, int toPosition, boolean result) {
        onItemDropped(fromPosition, toPosition, result);
    }
}
