/*
 * Dialog button listener bound to one daily settings activity. Every button, whatever its index,
 * saves and closes that activity.
 */
package app.listeners;

import android.app.dly.DailySettingActivity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DailySettingDialogListener implements DialogInterface.OnClickListener {

    /**
     * Strong reference, so the activity stays reachable while the dialog holds this listener.
     */
    public final DailySettingActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DailySettingActivity dailySettingActivity = this.activity;
        int i2 = DailySettingActivity.dialogId;
        Intrinsics.checkNotNullParameter(dailySettingActivity, "this$0");
        dailySettingActivity.saveAndClose();
    }

    public DailySettingDialogListener(DailySettingActivity dailySettingActivity) {
        this.activity = dailySettingActivity;
    }
}
