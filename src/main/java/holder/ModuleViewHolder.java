/*
 * A bare view holder that only wraps the given view; binding is left to the adapter.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row of the explore page that holds one module's view. */
public class ModuleViewHolder extends RecyclerView.ViewHolder {
    public ModuleViewHolder(View view) {
        super(view);
    }
}
