// Stands for the drag-and-drop library's WrapperAdapterUtils (advrecyclerview, not served): releases the adapter a drag
// manager wrapped; drag.DragTouchHelper wraps none, so there is nothing to let go.
package wrapper

import androidx.recyclerview.widget.RecyclerView

object WrappedAdapterUtils {
    @JvmStatic
    fun release(adapter: RecyclerView.Adapter<*>?) {}
}
