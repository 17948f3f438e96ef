package app.listeners;

import android.app.dly.DailySettingActivity;
import android.content.DialogInterface;

import fq.j_2;

public final class DailySettingDialogListener implements DialogInterface.OnClickListener {

    public final DailySettingActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DailySettingActivity dailySettingActivity = this.activity;
        int i2 = DailySettingActivity.dialogId;
        j_2.j(dailySettingActivity, "this$0");
        dailySettingActivity.saveAndClose();
    }

    public DailySettingDialogListener(DailySettingActivity dailySettingActivity) {
        this.activity = dailySettingActivity;
    }
}
