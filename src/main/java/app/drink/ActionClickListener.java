/*
 * Routes clicks from three screens through one listener: the kind chosen at construction picks the
 * branch of onClick and the type target is cast to. Kind 0 turns on the drink module, saves the
 * current drink count, schedules the reminder and opens the unlock fragment. Kind 1 advances a
 * preview by its step. Any other kind dismisses a dialog. A target that does not match its kind
 * throws ClassCastException.
 */
package app.drink;

import android.os.Bundle;
import android.view.View;

import strings.StringCodec;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyActionPreviewActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.StepGoalDialog;

import app.settings.LanreDorPrefs;
import app.settings.AlarmPrefs;
import lanredor.DrinkModelCenter;
import analytics.EventLogger;

// Click event handler for drink unlock and action preview screens
public final class ActionClickListener implements View.OnClickListener {
    // 0 = turn on the drink module; 1 = advance the preview by one step; 2 = dismiss step goal dialog
    public final int kind;
    /**
     * Held as Object and cast on each click, so a target of the wrong type only fails when it is
     * clicked.
     */
    public final Object target;

    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DrinkLockedFragment fragment = (DrinkLockedFragment) target;
                int idx = DrinkLockedFragment.DEFAULT_INDEX;
                fq.j_2.j(fragment, "");
                // Everything below runs only when Y() returns true; otherwise the click does
                // nothing.
                if (fragment.Y()) {
                    String from = "";
                    Bundle p = fragment.p;
                    if (p != null) {
                        // Bundle.getString with a default returns "" when the key is absent, so
                        // from is never null; with no arguments bundle it also stays "".
                        from = p.getString("extra_from", "");
                        fq.j_2.i(from, "arguments!!.getString(EXTRA_FROM, \"\")");
                    }
                    EventLogger.log(fragment.activity, "drink_turnon_click", "item_id", from);
                    LanreDorPrefs.INSTANCE.setModuleEnable(true);
                    AlarmPrefs.INSTANCE.setInstallAlarmDrink(DrinkModelCenter.companion.get(fragment.activity).getModel().getCurrentDrinkCount());
                    DrinkModelCenter.companion.get(fragment.activity).getModel().scheduleReminder();
                    fragment.startFragment(new DrinkUnlockFragment());
                    return;
                }
                return;
            }
            case 1: {
                MyActionPreviewActivity activity = (MyActionPreviewActivity) target;
                lq.j_2<Object>[] kPropertyArr = MyActionPreviewActivity.PROPERTIES;
                fq.j_2.j(activity, StringCodec.decode("", ""));
                // Adds step to progress before refreshing: progress 2 with step 1 becomes 3, and
                // the preview redraws at 3.
                activity.progress += activity.step;
                activity.refreshPreview();
                return;
            }
            default: {
                StepGoalDialog dialog = (StepGoalDialog) target;
                lq.j_2<Object>[] kPropertyArr2 = StepGoalDialog.PROPERTIES;
                fq.j_2.j(dialog, StringCodec.decode("", ""));
                dialog.dismiss();
                return;
            }
        }
    }

    // kind: 0=DrinkLockedFragment(turn on btn), 1=MyActionPreviewActivity, 2=StepGoalDialog
    public ActionClickListener(Object outer, int kind) {
        this.kind = kind;
        this.target = outer;
    }
}
