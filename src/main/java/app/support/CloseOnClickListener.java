/*
 * Dialog button handler that finishes the activity passed to its constructor, whatever dialog or
 * button index arrives; the null check runs first, so a null activity throws before finish is
 * reached.
 */
package app.support;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class CloseOnClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CloseOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        activity.finish();
    }
}
