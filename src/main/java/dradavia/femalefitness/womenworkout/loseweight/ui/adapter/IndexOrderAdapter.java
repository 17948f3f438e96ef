/*
 * Shows HomeIndexOrder rows in a RecyclerView and lets the user reorder them by dragging, through
 * the advrecyclerview draggable API. Type 0 rows are draggable items with an icon and a drag
 * handle. Type 1 rows are section titles, and no item can be dragged past one. While dragging, the
 * library asks onCheckCanStartDrag and onGetItemDraggableRange, calls onMoveItem for each step,
 * and then calls onItemDragFinished, which tells the listener. The constructor stores the caller's
 * list by reference, so every move reorders that same list object.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.model.HomeIndexOrder;

public final class IndexOrderAdapter extends RecyclerView.Adapter<IndexOrderAdapter.MyViewHolder> implements DraggableItemAdapter<IndexOrderAdapter.MyViewHolder> {
    /**
     * Rows in display order. The same list object the caller passed in, so each onMoveItem changes
     * it in place.
     */
    public List<HomeIndexOrder> dataList;
    /**
     * Told after every finished drag. It may be null, in which case nothing is told.
     */
    public OnDataChangedListener listener;

    public final List<HomeIndexOrder> getDataList() {
        return this.dataList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        HomeIndexOrder homeIndexOrder = this.dataList.get(position);
        // The id is the stable id the adapter tracks a row by across moves. Two rows with the same
        // id would look like one item, and a null entry yields -1.
        return homeIndexOrder != null ? homeIndexOrder.id : -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return this.dataList.get(position).type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        HomeIndexOrder homeIndexOrder = this.dataList.get(position);
        int viewType = homeIndexOrder.type;
        // Type 0 binds both title and icon, and type 1 binds only the title. A row of any other
        // type gets the empty view from onCreateViewHolder and nothing is bound.
        if (viewType == 0) {
            myViewHolder.getTitle().setText(homeIndexOrder.title);
            myViewHolder.getIcon().setImageResource(homeIndexOrder.icon);
        } else if (viewType == 1) {
            myViewHolder.getTitle().setText(homeIndexOrder.title);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Used for unknown view types. A plain View has no children, so the holder's findViewById
        // lookups return null and its fields stay null.
        View emptyView = new View(viewGroup.getContext());
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.layout_item_index_order, viewGroup, false);
            return new MyViewHolder(itemView);
        } else if (viewType != 1) {
            return new MyViewHolder(emptyView);
        } else {
            View titleView = inflater.inflate(R.layout.layout_item_title_index_order, viewGroup, false);
            return new MyViewHolder(titleView);
        }
    }

    public static final class MyViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView dragHandle;

        public final ImageView getDragHandle() {
            return this.dragHandle;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getTitle() {
            return this.title;
        }

        /**
         * A lookup leaves its field null when the inflated layout lacks that id. Only type 0 rows
         * reach the icon and the drag handle.
         */
        public MyViewHolder(View view) {
            super(view);
            View iconView = view.findViewById(R.id.iv_icon);
            this.icon = (ImageView) iconView;
            View titleView = view.findViewById(R.id.tv_title);
            this.title = (TextView) titleView;
            View dragView = view.findViewById(R.id.iv_drag);
            this.dragHandle = (ImageView) dragView;
        }
    }

    /**
     * The point must be in the same frame as the view's left/top, which is its parent's.
     * Translation is rounded by adding 0.5 and truncating: left 10, right 50 and translationX 2.6
     * give 13..53, and the bounds are inclusive, so x=53 is inside and x=54 is not.
     */
    public final boolean isPointInView(View view, int x, int y) {
        int translationX = (int) (view.getTranslationX() + 0.5f);
        int translationY = (int) (view.getTranslationY() + 0.5f);
        int left = view.getLeft() + translationX;
        int right = view.getRight() + translationX;
        int top = view.getTop() + translationY;
        int bottom = view.getBottom() + translationY;
        if (x < left || x > right || y < top || y > bottom) {
            return false;
        }
        return true;
    }

    public interface OnDataChangedListener {
        void onOrderChanged();
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder myViewHolder, int position, int x, int y) {
        // Titles (type 1) never start a drag. An item does only when the touch falls on its drag
        // handle.
        return myViewHolder.getItemViewType() != 0 ? false : isPointInView(myViewHolder.getDragHandle(), x, y);
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row so the whole list shows the dragging state. onItemDragFinished does
        // the same to end it.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
        OnDataChangedListener onDataChangedListener = this.listener;
        if (onDataChangedListener != null) {
            onDataChangedListener.onOrderChanged();
        }
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove then add puts the item exactly at toPosition after the shift: [A,B,C] moving 0→2
        // becomes [B,C] and then [B,C,A]. The ids are logged before and after as "id|id|". Any
        // exception from the list is caught and printed rather than thrown.
        if (fromPosition != toPosition) {
            try {
                String oldIds = "";
                for (HomeIndexOrder item : this.dataList) {
                    oldIds = oldIds + item.id;
                    oldIds = oldIds + "|";
                }
                Timber.d("--old=" + oldIds, new Object[0]);
                HomeIndexOrder removed = this.dataList.remove(fromPosition);
                this.dataList.add(toPosition, removed);
                String newIds = "";
                Iterator<HomeIndexOrder> iterator = this.dataList.iterator();
                while (iterator.hasNext()) {
                    newIds = newIds + iterator.next().id;
                    newIds = newIds + "|";
                }
                Timber.d("--new=" + newIds, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Drops are not checked here. The range from onGetItemDraggableRange already holds the
        // item inside its section.
        return true;
    }

    public IndexOrderAdapter(List<HomeIndexOrder> dataList, OnDataChangedListener onDataChangedListener) {
        this.dataList = dataList;
        this.listener = onDataChangedListener;
        // Makes the adapter use getItemId, so rows keep their identity while items move.
        setHasStableIds(true);
    }

    // Items can only be dragged within their own section, bounded by title rows (type 1)
    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder myViewHolder, int position) {
        int start;
        // Walks up until the row above is a title. With types [1,0,0,1,0] and position 2, start
        // stops at 1.
        for (start = position; start > 0; start--) {
            if (this.dataList.get(start - 1).type == 1) {
                break;
            }
        }
        int end = position;
        int lastIndex = getItemCount() - 1;
        // Walks down until the row below is a title or the list ends. In the same example end
        // stays at 2, so the range is 1..2.
        while (end < lastIndex) {
            if (this.dataList.get(end + 1).type == 1) {
                break;
            }
            end++;
        }
        // Both ends are inclusive list positions. A section with no title above it starts at 0.
        return new ItemDraggableRange(start, end);
    }
}
