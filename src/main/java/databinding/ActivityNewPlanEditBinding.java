/*
 * Holds the own-plan screen's views as final public fields, set once by the constructor and never
 * looked up or changed here.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of activity_new_plan_edit (the own-plan screen), as its view binding holds them. */
public final class ActivityNewPlanEditBinding {
    /**
     * rootView and root are both ConstraintLayout fields, and there is no getRoot here, so callers
     * pick one by name.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout root;
    public final TextView addBtn;
    public final ImageButton addButton;
    public final TextView countTv;
    public final View divider;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvTitle;

    /**
     * The arguments fill the fields in declaration order; three are TextViews, so swapping addBtn
     * and countTv still compiles. Null isn't rejected.
     */
    public ActivityNewPlanEditBinding(ConstraintLayout rootView, ConstraintLayout root, TextView addBtn,
                                      ImageButton addButton, TextView countTv, View divider,
                                      RecyclerView recyclerView, Toolbar toolbar, TextView tvTitle) {
        this.rootView = rootView;
        this.root = root;
        this.addBtn = addBtn;
        this.addButton = addButton;
        this.countTv = countTv;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
