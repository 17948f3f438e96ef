/*
 * Lets a screen supply its own click behaviour, which a shared listener then forwards through the
 * static handleClick.
 */
package app.ui.clicks;

import android.view.View;

/**
 * A screen's own click handler, MultiClickListener's case 0 (not in the first commit; nothing in the build makes one):
 * handleClick hands it the click.
 */
public abstract class ClickHandler {
    public abstract void onClick(View view);

    public static void handleClick(ClickHandler handler, View view) {
        // A null handler throws a NullPointerException here.
        handler.onClick(view);
    }
}
