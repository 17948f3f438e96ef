/*
 * Runnable that adds the stored top inset as a top margin on the unlock fragment's toolbar, doing
 * nothing when Y() returns false.
 */
package app.drink;

import androidx.appcompat.widget.Toolbar;

import lanredor.LayoutMarginUtils;

// Top-inset layout fixer
public final class ToolbarRunnable implements Runnable {
    public final DrinkUnlockFragment screen;
    public final int value;

    public void run() {
        DrinkUnlockFragment this$0 = this.screen;
        int toolbarHeight = this.value;
        int i = DrinkUnlockFragment.DEFAULT_INDEX;
        fq.j_2.j(this$0, "");
        if (this$0.Y()) {
            Toolbar toolbar = this$0.unlockToolbar;
            // A null toolbar field is not skipped here; the branch ends in a throw.
            if (toolbar != null) {
                LayoutMarginUtils.addTopMargin(toolbar, toolbarHeight);
                return;
            }
            fq.j_2.r("unlockToolbar");
            throw null;
        }
    }

    public ToolbarRunnable(DrinkUnlockFragment fragment, int topInset) {
        this.screen = fragment;
        this.value = topInset;
    }
}
