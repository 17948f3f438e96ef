/*
 * Dialog that inflates the permission guide layout in its constructor and keeps the row view, icon
 * and state text of the protect and auto-start rows in final fields.
 */
package app.guideui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dradavia.femalefitness.womenworkout.loseweight.R;

/** The permission guide dialog: a row for the app's protection (battery) and one for auto-start. */
public class GuideDialog extends Dialog {
    public final View protectRow;
    public final ImageView protectIcon;
    public final TextView protectState;
    public final View autoStartRow;
    public final ImageView autoStartIcon;
    public final TextView autoStartState;

    public GuideDialog(Context context) {
        super(context);
        setContentView(R.layout.pg_dialog_permission_guide);
        // setContentView must run first, because findViewById before it would find nothing and
        // leave these fields null.
        protectRow = findViewById(R.id.pg_row_protect);
        protectIcon = findViewById(R.id.pg_iv_protect);
        protectState = findViewById(R.id.pg_tv_protect_state);
        autoStartRow = findViewById(R.id.pg_row_auto_start);
        autoStartIcon = findViewById(R.id.pg_iv_auto_start);
        autoStartState = findViewById(R.id.pg_tv_auto_start_state);
    }
}
