/*
 * Runnable that adds the given top inset as a top margin on a toolbar captured at construction,
 * provided the fragment is still added.
 */
package app.drink;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import lanredor.LayoutMarginUtils;

// Top-inset layout fixer
public final class ToolbarShowTask implements Runnable {
    public final DrinkLockedFragment screen;
    public final Toolbar toolbar;
    public final int value;

    public void run() {
        Fragment this$0 = this.screen;
        Toolbar this$1 = this.toolbar;
        int toolbarHeight = this.value;
        int i = DrinkLockedFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "");
        // isAdded() keeps the margin from being applied once the fragment has left its activity; a
        // null toolbar is skipped instead of throwing.
        if (this$0.isAdded()) {
            if (this$1 != null) {
                LayoutMarginUtils.addTopMargin(this$1, toolbarHeight);
            }
        }
    }

    public ToolbarShowTask(DrinkLockedFragment fragment, Toolbar toolbar, int topInset) {
        this.screen = fragment;
        this.toolbar = toolbar;
        this.value = topInset;
    }
}
