/*
 * Tracks whether a RecyclerView drag has started and clears that flag at the first horizontal
 * movement afterwards. This means each drag is seen once, whether it goes left or right.
 */
package explore;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExploreScrollListener extends RecyclerView.OnScrollListener {

    public boolean scrolling;
    public Context context;

    public ExploreScrollListener(Context context, int grid_item_margin) {
        this.scrolling = false;
        this.context=context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 1 is RecyclerView's dragging state; the settling and idle states leave the flag as
        // it is.
        if (newState == 1) {
            this.scrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Vertical-only movement (dx 0) keeps the flag set until some horizontal movement arrives.
        if (dx > 0 && this.scrolling) {
            this.scrolling = false;
            if (this.context != null) {
                List<String> events = ExploreLogger.events;
            }
        } else if (dx < 0 && this.scrolling) {
            this.scrolling = false;
            if (this.context != null) {
                List<String> events = ExploreLogger.events;
            }
        }
    }
}
