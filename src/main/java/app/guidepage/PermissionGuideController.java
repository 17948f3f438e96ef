/*
 * Holds a context, a GuideDialog, two GuideInfo entries and a fromSettings flag. setupItem fills
 * one dialog row from a GuideInfo and uses only the arguments it is passed, not these fields.
 */
package app.guidepage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.guideui.GuideDialog;
import dradavia.femalefitness.womenworkout.loseweight.R;
import guide.GuideInfo;

/** Fills the permission guide dialog: each row shows its guide, and a click opens the guide's settings screen. */
public class PermissionGuideController {
    public final Context context;
    public final GuideDialog dialog;
    public final GuideInfo vendorGuide;
    public final GuideInfo batteryGuide;
    public final boolean fromSettings;

    public PermissionGuideController(Context context, GuideDialog dialog, GuideInfo vendorGuide,
                                     GuideInfo batteryGuide, boolean fromSettings) {
        this.context = context;
        this.dialog = dialog;
        this.vendorGuide = vendorGuide;
        this.batteryGuide = batteryGuide;
        this.fromSettings = fromSettings;
    }

    /** Shows [row] for [guide] (hidden when there is none); a click opens the guide's screen. */
    public void setupItem(Context context, GuideDialog dialog, View row, ImageView icon, TextView state,
                          int iconRes, GuideInfo guide, String tag) {
        // A guide with no intent hides the row with GONE, so the row takes no space and gets no
        // click listener.
        if (guide == null || guide.intent == null) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        state.setText(R.string.pg_go_to_settings);
        // Each click starts a copy of the guide's intent with FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when the context is not an Activity. A failed start, such as one with
        // no matching screen, is only printed.
        row.setOnClickListener(v -> {
            try {
                context.startActivity(new Intent(guide.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
