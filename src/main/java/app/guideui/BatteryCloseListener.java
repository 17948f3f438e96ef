/*
 * Click listener that only dismisses the dialog it was given. It keeps the helper, guide and
 * context but leaves helper.setupClicked unchanged, so closing this way records no visit to
 * settings.
 */
package app.guideui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import guide.GuideInfo;

/** Closes the battery guide dialog. */
public class BatteryCloseListener implements View.OnClickListener {
    public final BatteryDialogHelper helper;
    public final GuideInfo guide;
    public final Context context;
    public final Dialog dialog;

    public BatteryCloseListener(BatteryDialogHelper helper, GuideInfo guide, Context context, Dialog dialog) {
        this.helper = helper;
        this.guide = guide;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
