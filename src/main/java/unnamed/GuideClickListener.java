/*
 * Each goal card gets a listener that holds its index, and a tap dispatches on that index to the
 * fragment's handlers for that goal.
 */
package unnamed;

import android.view.View;

import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.Guide1Fragment;

/**
 * The goal page's choices (Guide1Fragment, another version's goal page): 0 lose weight, 1 get toned, 2 keep fit; the
 * choice alone is highlighted and stored.
 */
public final class GuideClickListener implements View.OnClickListener {
    private final int index;
    private final Guide1Fragment fragment;

    public GuideClickListener(int index, Guide1Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Indexes 0 and 1 clear the fragment's current selection before applying their own. Any
        // index other than 0 or 1 takes the last branch, which calls onKeepFitClicked and then
        // selectKeepFit.
        if (index == 0) {
            fragment.resetSelection();
            Guide1Fragment.onLoseWeightClicked(fragment);
        } else if (index == 1) {
            fragment.resetSelection();
            Guide1Fragment.selectGetToned(fragment);
        } else {
            Guide1Fragment.onKeepFitClicked(fragment);
            Guide1Fragment.selectKeepFit(fragment);
        }
    }
}
