/*
 * Click handler that passes every tap to ModeAlertDialog.accessSelectTurnOffMode for the dialog
 * given at construction, ignoring the clicked view.
 */
package app.feature.workout.water.listener;

import android.view.View;

import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog;

/** The reminder mode dialog's "TurnOff" item: it becomes the chosen mode. */
public final class TurnOffClickListener implements View.OnClickListener {
    public final ModeAlertDialog dialog;

    public TurnOffClickListener(ModeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ModeAlertDialog.accessSelectTurnOffMode(dialog);
    }
}
