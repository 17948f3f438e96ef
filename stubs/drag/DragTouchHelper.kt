// Stands for the drag-and-drop library's drag manager (advrecyclerview's RecyclerViewDragDropManager, not served), under
// the name its caller uses: a touch the adapter accepts (c.k.a.a.a.d.e_2) starts a drag of that row at once; the row
// moves within the range the adapter gives, and the adapter is told of the start, each move and the end.
package drag

import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import c.k.a.a.a.d.e_2

class DragTouchHelper {
    private var adapter: e_2<RecyclerView.ViewHolder>? = null
    private var touchHelper: ItemTouchHelper? = null
    private var recyclerView: RecyclerView? = null
    private var fromPosition = RecyclerView.NO_POSITION
    private var toPosition = RecyclerView.NO_POSITION

    /** The adapter as the list shows it; the library wraps it, here it is the same adapter. */
    @Suppress("UNCHECKED_CAST")
    fun wrapAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        this.adapter = adapter as e_2<RecyclerView.ViewHolder>
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val helper = ItemTouchHelper(Callback())
        helper.attachToRecyclerView(recyclerView)
        touchHelper = helper
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked == MotionEvent.ACTION_DOWN) startDragAt(rv, e.x, e.y)
                return false
            }
        })
    }

    /** Starts a drag of the row under (x, y) when the adapter accepts a touch there; answers whether it started. */
    fun startDragAt(rv: RecyclerView, x: Float, y: Float): Boolean {
        val child = rv.findChildViewUnder(x, y) ?: return false
        val holder = rv.getChildViewHolder(child)
        val position = holder.adapterPosition
        val accepted = position != RecyclerView.NO_POSITION &&
            adapter?.a(holder, position, (x - child.left).toInt(), (y - child.top).toInt()) == true
        if (accepted) touchHelper?.startDrag(holder)
        return accepted
    }

    fun release() {
        touchHelper?.attachToRecyclerView(null)
        touchHelper = null
        recyclerView = null
        adapter = null
    }

    private inner class Callback : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled() = false

        override fun isItemViewSwipeEnabled() = false

        override fun getMovementFlags(rv: RecyclerView, holder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val adapter = adapter ?: return false
            val from = holder.adapterPosition
            val to = target.adapterPosition
            if (!adapter.e(holder, from).contains(to) || !adapter.b(from, to)) return false
            adapter.a(from, to)
            rv.adapter?.notifyItemMoved(from, to)
            toPosition = to
            return true
        }

        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(holder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                fromPosition = holder.adapterPosition
                toPosition = fromPosition
                adapter?.a(fromPosition)
            }
        }

        override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
            super.clearView(rv, holder)
            adapter?.a(fromPosition, toPosition, true)
        }
    }
}
