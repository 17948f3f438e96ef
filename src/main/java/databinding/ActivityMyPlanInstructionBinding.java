/*
 * Holds the own-plan instruction screen's views as final public fields, filled once by the
 * constructor, with no lookup, listener or state of its own.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** The views of activity_my_plan_instruction that the own-plan instruction screen reads. */
public final class ActivityMyPlanInstructionBinding {
    /**
     * getRoot returns this field, not rootLayout, though both are ConstraintLayouts.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout rootLayout;
    public final TextView addActionBtn;
    public final AppBarLayout appBarLayout;
    public final LinearLayout btnStart;
    /**
     * collapsingToolbar, appBarLayout and toolbar have the Material and AppCompat types imported
     * above, so their own APIs, not just a plain ViewGroup's, can be called on them.
     */
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextView infoTv;
    public final ConstraintLayout lyAddBtn;
    public final ConstraintLayout lyAppbarContent;
    public final LinearLayout lyCal;
    public final LinearLayout lyFocus;
    public final FrameLayout lyFragmentContainer;
    public final FrameLayout lyProgress;
    public final LinearLayout lyTime;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView resetBtn;
    public final TextView textStart;
    public final Toolbar toolbar;
    public final TextView tvCalSubtitle;
    public final TextView tvCalories;
    public final TextView tvFocus;
    public final TextView tvFocusSubtitle;
    public final TextView tvName;
    public final TextView tvProgress;
    public final TextView tvTime;
    public final TextView tvTimeSubtitle;
    /**
     * The two divider fields are typed only as View, so only View methods reach them without a
     * cast.
     */
    public final View viewDividerHeader1;
    public final View viewDividerHeader2;

    /**
     * The 29 arguments fill the fields in declaration order. Twelve are TextViews, and four each
     * are ConstraintLayouts and LinearLayouts, so swapping, say, tvTime and tvTimeSubtitle
     * compiles and wires the wrong view. Any of them may also be null, since nothing checks.
     */
    public ActivityMyPlanInstructionBinding(ConstraintLayout root, ConstraintLayout rootLayout, TextView addActionBtn, AppBarLayout appBarLayout, LinearLayout btnStart, CollapsingToolbarLayout collapsingToolbar, TextView infoTv, ConstraintLayout lyAddBtn, ConstraintLayout lyAppbarContent, LinearLayout lyCal, LinearLayout lyFocus, FrameLayout lyFragmentContainer, FrameLayout lyProgress, LinearLayout lyTime, ProgressBar progressBar, RecyclerView recyclerView, TextView resetBtn, TextView textStart, Toolbar toolbar, TextView tvCalSubtitle, TextView tvCalories, TextView tvFocus, TextView tvFocusSubtitle, TextView tvName, TextView tvProgress, TextView tvTime, TextView tvTimeSubtitle, View viewDividerHeader1, View viewDividerHeader2) {
        // Each field is assigned once here and, being final, can't be pointed elsewhere later;
        // views that are recreated need a new binding.
        this.root = root;
        this.rootLayout = rootLayout;
        this.addActionBtn = addActionBtn;
        this.appBarLayout = appBarLayout;
        this.btnStart = btnStart;
        this.collapsingToolbar = collapsingToolbar;
        this.infoTv = infoTv;
        this.lyAddBtn = lyAddBtn;
        this.lyAppbarContent = lyAppbarContent;
        this.lyCal = lyCal;
        this.lyFocus = lyFocus;
        this.lyFragmentContainer = lyFragmentContainer;
        this.lyProgress = lyProgress;
        this.lyTime = lyTime;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.resetBtn = resetBtn;
        this.textStart = textStart;
        this.toolbar = toolbar;
        this.tvCalSubtitle = tvCalSubtitle;
        this.tvCalories = tvCalories;
        this.tvFocus = tvFocus;
        this.tvFocusSubtitle = tvFocusSubtitle;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
        this.tvTime = tvTime;
        this.tvTimeSubtitle = tvTimeSubtitle;
        this.viewDividerHeader1 = viewDividerHeader1;
        this.viewDividerHeader2 = viewDividerHeader2;
    }

    /**
     * Returns the same object as the public root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
