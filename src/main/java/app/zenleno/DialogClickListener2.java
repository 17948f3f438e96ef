/*
 * Dismisses a ZenleNoPickerDialog for type 0, and for any other type asks MyDailySettingActivity
 * to save its settings, casting the stored target to match.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;

import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity;

public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch; the target must be of the type that branch casts to, or onClick throws a
     * ClassCastException.
     */
    public final int type;
    public final Object target;

    public DialogClickListener2(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {

            case 0 -> {
                ZenleNoPickerDialog dialog = (ZenleNoPickerDialog) target;
                Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
                dialog.dismiss();
            }
            default -> {
                MyDailySettingActivity activity = (MyDailySettingActivity) target;
                Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
                activity.saveSettings();
            }
        }

    }
}
