/*
 * Inflates one row layout without attaching it to the parent and stores itself as the root's tag
 * for later reuse. It caches child views by id, so a child that was found is not searched for
 * again.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder
{
	public View root;
	public final SparseArray<View> views = new SparseArray<>();

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int pos) {
		LayoutInflater inflater = LayoutInflater.from(context);
		this.root = inflater.inflate(layoutId, parent, false);
		this.root.setTag(this);
	}

	public <T extends View> T findView(int id) {
		View view = this.views.get(id);
		if(view == null) {
			view = this.root.findViewById(id);
			this.views.put(id, view);
		}
		return (T)view;
	}
}
