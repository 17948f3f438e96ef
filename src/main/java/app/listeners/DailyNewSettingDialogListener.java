/*
 * Dialog button listener bound to one daily new-setting activity. Any button, whatever its index
 * i, saves and closes that activity.
 */
package app.listeners;

import android.app.dly.DailyNewSettingActivity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DailyNewSettingDialogListener implements DialogInterface.OnClickListener {

    /**
     * Held strongly for as long as the listener lives, so the dialog keeps this activity
     * reachable.
     */
    public final DailyNewSettingActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DailyNewSettingActivity dailyNewSettingActivity = this.activity;
        int i2 = DailyNewSettingActivity.requestCode;
        Intrinsics.checkNotNullParameter(dailyNewSettingActivity, "this$0");
        dailyNewSettingActivity.saveAndClose();
    }

    public DailyNewSettingDialogListener(DailyNewSettingActivity dailyNewSettingActivity) {
        this.activity = dailyNewSettingActivity;
    }
}
