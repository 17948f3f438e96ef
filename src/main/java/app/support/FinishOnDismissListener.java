package app.support;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.StringDecoder;
import fq.j_2;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Activity activity = this.activity;
        j_2.j(activity, StringDecoder.decode("", ""));
        activity.finish();
    }
}
