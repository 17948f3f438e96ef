/*
 * Click listener that picks its action from a type code. Type 0 saves and closes a daily
 * new-setting activity. Type 1 confirms a simple dialog and passes its value to the date callback.
 * Any other type resets a goal guide fragment's selection and selects lose-weight.
 */
package app.listeners;

import android.app.dly.DailyNewSettingActivity;
import android.view.View;

import app.listeners2.DateCallback;
import app.listeners2.SimpleDialog;

import kotlin.jvm.internal.Intrinsics;

import app.guide.GoalGuideFragment;

import app.strings.StringDecoder;

public final class ViewClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    /**
     * The caller must pair i with the right target class, because each branch casts target without
     * checking.
     */
    public ViewClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DailyNewSettingActivity dailyNewSettingActivity = (DailyNewSettingActivity) this.target;
                int i = DailyNewSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(dailyNewSettingActivity, "");
                dailyNewSettingActivity.saveAndClose();
                break;
            case 1:
                SimpleDialog simpleDialog = (SimpleDialog) this.target;
                int i2 = SimpleDialog.dialogCode;
                Intrinsics.checkNotNullParameter(simpleDialog, "");
                // confirmed is set before dismiss, so anything that reacts to the dismissal
                // already sees it as true.
                simpleDialog.confirmed = true;
                simpleDialog.dismiss();
                // The callback is optional and runs after dismissal; when none is set, the chosen
                // value is dropped.
                DateCallback dateCallback = simpleDialog.callback;
                if (dateCallback != null) {
                    dateCallback.onDateSelected(simpleDialog.value);
                }
                break;
            default:
                GoalGuideFragment goalGuideFragment = (GoalGuideFragment) this.target;
                int i3 = GoalGuideFragment.DEFAULT_GOAL;
                Intrinsics.checkNotNullParameter(goalGuideFragment, StringDecoder.decode("", ""));
                // The reset runs before the selection, then the lose-weight option is selected.
                goalGuideFragment.resetSelection();
                goalGuideFragment.selectLoseWeight();
                break;
        }
    }
}
