/*
 * Turns off change animations in this item animator. Each change is reported as finished at once,
 * and false is returned, so nothing is queued. Add, remove and move animations stay with the
 * parent class.
 */
package dradavia.femalefitness.womenworkout.loseweight.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

public final class DragItemAnim extends RefactoredDefaultItemAnimator {
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        return false;
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        // Set after super.onSetup() so that anything the parent sets there is overridden.
        setSupportsChangeAnimations(false);
    }
}
