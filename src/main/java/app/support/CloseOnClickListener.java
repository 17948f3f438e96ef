package app.support;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.StringDecoder;
import fq.j_2;

public final class CloseOnClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CloseOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        j_2.j(activity, StringDecoder.decode("", ""));
        activity.finish();
    }
}
