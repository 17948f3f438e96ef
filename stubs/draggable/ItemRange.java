// Stands for the drag-and-drop library's ItemDraggableRange (advrecyclerview, not served) under another version's name:
// the first and last position, both included, a row may be dragged to (c.k.a.a.a.d.m_2).
package draggable;

import c.k.a.a.a.d.m_2;

public class ItemRange extends m_2 {
    public ItemRange(int start, int end) {
        super(start, end);
    }
}
