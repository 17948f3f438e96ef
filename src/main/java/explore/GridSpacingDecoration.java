/*
 * Spreads a fixed horizontal spacing across the columns of a grid and adds top spacing to every
 * row after the first.
 */
package explore;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int topSpacing;

    public GridSpacingDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view) - 0;

        // A negative position, such as a view being removed, gets no offsets.
        if (childAdapterPosition < 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            int column = childAdapterPosition % this.spanCount;
            // Each column's left plus right equals spacing minus spacing/spanCount. For example,
            // spanCount 3 and spacing 30 give left/right of 0/20, 10/10 and 20/0.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            if (childAdapterPosition >= this.spanCount) {
                outRect.top = this.topSpacing;
            }

        }
    }


}
