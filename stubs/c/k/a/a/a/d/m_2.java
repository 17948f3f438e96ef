// Stands for the drag-and-drop library's ItemDraggableRange (advrecyclerview, not served; minified name): the first and
// last position, both included, a row may be dragged to.
package c.k.a.a.a.d;

public class m_2 {
    public final int start;
    public final int end;

    public m_2(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(int position) {
        return position >= start && position <= end;
    }
}
