/*
 * Adapts a list of items to an Android list view. The count and items come straight from the list,
 * and an item's id is its position. getView inflates a new ViewHolder only when no recycled row is
 * given, then passes the holder, the item and the position to the subclass's bindView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter
{
	public Context context;
	public List<T> items;
	public final int layoutId;

	public ItemAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		LayoutInflater.from(context);
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public T getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convert, ViewGroup parent) {
		Context itemContext = this.context;
		int layout = this.layoutId;
		ViewHolder vh;
		if(convert == null) {
			vh = new ViewHolder(itemContext, parent, layout, pos);
		} else {
			// A recycled row must carry its holder as its tag; the ViewHolder constructor sets
			// that tag on its root.
			Object tag = convert.getTag();
			vh = (ViewHolder)tag;
		}
		this.bindView(vh, this.items.get(pos), pos);
		return vh.root;
	}

	public abstract void bindView(ViewHolder holder, T item, int pos);
}
