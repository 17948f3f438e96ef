/*
 * Holds the exercise library sheet's views as final public fields, set once by the constructor,
 * with no lookup or logic of its own.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of activity_all_actions (the exercise library sheet), as its view binding holds them. */
public final class ActivityAllActionsBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView cancelBtn;
    public final ConstraintLayout contentLy;
    public final FrameLayout fragmentContainerLy;
    /**
     * Typed only as View, so only View methods reach it without a cast.
     */
    public final View maskView;
    public final AppCompatTextView nextBtn;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;

    /**
     * The arguments are positional and several share a type (two AppCompatTextViews, two
     * ConstraintLayouts), so swapping cancelBtn and nextBtn compiles but wires the wrong views;
     * nulls aren't rejected.
     */
    public ActivityAllActionsBinding(ConstraintLayout rootView, AppCompatTextView cancelBtn, ConstraintLayout contentLy,
                                     FrameLayout fragmentContainerLy, View maskView, AppCompatTextView nextBtn,
                                     RecyclerView recyclerView, TextView tvTitle) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.contentLy = contentLy;
        this.fragmentContainerLy = fragmentContainerLy;
        this.maskView = maskView;
        this.nextBtn = nextBtn;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }
}
