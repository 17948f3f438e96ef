/*
 * Click listener that marks helper.setupClicked and then starts the guide's settings intent.
 */
package app.guideui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import guide.GuideInfo;

/** Opens the battery settings screen of the battery guide. */
public class BatterySetupListener implements View.OnClickListener {
    public final BatteryDialogHelper helper;
    public final Context context;
    public final GuideInfo guide;

    public BatterySetupListener(BatteryDialogHelper helper, Context context, GuideInfo guide) {
        this.helper = helper;
        this.context = context;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the intent check, so a guide with no intent still counts the
        // click.
        helper.setupClicked = true;
        if (guide.intent == null) return;
        try {
            // A copy of the intent gets FLAG_ACTIVITY_NEW_TASK; a failed start is printed and
            // swallowed.
            context.startActivity(new Intent(guide.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
