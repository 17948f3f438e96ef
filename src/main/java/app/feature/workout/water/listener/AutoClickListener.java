/*
 * Forwards a click on the Auto item to ModeAlertDialog.accessSelectAutoMode for the dialog it was
 * built with.
 */
package app.feature.workout.water.listener;

import android.view.View;

import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog;

/** The reminder mode dialog's "Auto" item: it becomes the chosen mode. */
public final class AutoClickListener implements View.OnClickListener {
    public final ModeAlertDialog dialog;

    public AutoClickListener(ModeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ModeAlertDialog.accessSelectAutoMode(dialog);
    }
}
