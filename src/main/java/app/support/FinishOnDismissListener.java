/*
 * Dialog dismiss handler that finishes the activity given at construction, however the dialog was
 * closed; the null check runs first, so a null activity throws instead of finishing anything.
 */
package app.support;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.finish();
    }
}
