/*
 * Holds the workout instruction screen's views as final public fields, filled once by the
 * constructor; it looks nothing up and keeps no state.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of activity_workout_instruction that the workout instruction screen reads. */
public final class ActivityWorkoutInstructionBinding {
    /**
     * getRoot returns this field, not rootLayout, though both are RelativeLayouts.
     */
    public final RelativeLayout root;
    public final FrameLayout bottomBtnLy;
    public final ConstraintLayout lyContinue;
    public final FrameLayout lyFragmentContainer;
    public final FrameLayout lyProgress;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView tvBottomBtn;
    public final AppCompatTextView tvContinue;
    public final TextView tvProgress;
    public final AppCompatTextView tvRestart;
    /**
     * Typed only as View, so only View methods reach it without a cast.
     */
    public final View viewStartBtnDivider;

    /**
     * The twelve arguments fill the fields in declaration order. Several share a type (three
     * FrameLayouts, two RelativeLayouts, two AppCompatTextViews, two TextViews), so swapping
     * tvContinue and tvRestart compiles but wires the wrong views. Nulls pass through unchecked.
     */
    public ActivityWorkoutInstructionBinding(RelativeLayout root, FrameLayout bottomBtnLy, ConstraintLayout lyContinue,
                                             FrameLayout lyFragmentContainer, FrameLayout lyProgress,
                                             RelativeLayout rootLayout, ProgressBar progressBar, TextView tvBottomBtn,
                                             AppCompatTextView tvContinue, TextView tvProgress,
                                             AppCompatTextView tvRestart, View viewStartBtnDivider) {
        this.root = root;
        this.bottomBtnLy = bottomBtnLy;
        this.lyContinue = lyContinue;
        this.lyFragmentContainer = lyFragmentContainer;
        this.lyProgress = lyProgress;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.tvBottomBtn = tvBottomBtn;
        this.tvContinue = tvContinue;
        this.tvProgress = tvProgress;
        this.tvRestart = tvRestart;
        this.viewStartBtnDivider = viewStartBtnDivider;
    }

    /**
     * Returns the same object as the public root field.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
