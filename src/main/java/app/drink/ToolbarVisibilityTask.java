/*
 * Runnable that adds the stored top inset as a top margin on the timer fragment's toolbar when Y()
 * returns true.
 */
package app.drink;

import androidx.appcompat.widget.Toolbar;

import lanredor.LayoutMarginUtils;

// Top-inset layout fixer
public final class ToolbarVisibilityTask implements Runnable {
    public final TimerFragment screen;
    public final int value;

    public void run() {
        TimerFragment this$0 = this.screen;
        int toolbarHeight = this.value;
        int i = TimerFragment.DEFAULT_INDEX;
        fq.j_2.j(this$0, "");
        if (this$0.Y()) {
            Toolbar toolbar = this$0.toolbar;
            // A null toolbar is skipped silently, so a run may leave the layout unchanged.
            if (toolbar != null) {
                LayoutMarginUtils.addTopMargin(toolbar, toolbarHeight);
            }
        }
    }

    public ToolbarVisibilityTask(TimerFragment fragment, int topInset) {
        this.screen = fragment;
        this.value = topInset;
    }
}
