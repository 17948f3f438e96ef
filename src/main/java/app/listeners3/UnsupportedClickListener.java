/*
 * Debug click listener whose onClick always throws a RuntimeException.
 */
package app.listeners3;

import android.view.View;

import app.strings.StringDecoder;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;

public final class UnsupportedClickListener implements View.OnClickListener {
    public static final UnsupportedClickListener INSTANCE = new UnsupportedClickListener();

    // Throws on every click to test crash handling.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KProperty<Object>[] delegates = DebugActivity.propertyDelegates;
        // Nothing here catches the exception, so it leaves onClick and reaches whatever dispatched
        // the click.
        throw new RuntimeException(StringDecoder.decode("", ""));
    }
}
