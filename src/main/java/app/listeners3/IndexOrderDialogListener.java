/*
 * Turns a click on a dialog button in IndexOrderActivity into a simulated tap on the screen's save
 * button, so the dialog reuses that button's own click handling.
 */
package app.listeners3;

import android.content.DialogInterface;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.IndexOrderActivity;

public final class IndexOrderDialogListener implements DialogInterface.OnClickListener {
    public final IndexOrderActivity activity;

    public IndexOrderDialogListener(IndexOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        IndexOrderActivity activity = this.activity;
        KProperty<Object>[] delegates = IndexOrderActivity.propertyDelegates;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        // which is not checked, so every dialog button leads to the same save.
        activity.getBinding().saveButton.performClick();
    }
}
