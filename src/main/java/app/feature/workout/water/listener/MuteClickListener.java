/*
 * Click handler that passes every tap to ModeAlertDialog.accessSelectMuteMode for the dialog given
 * at construction, ignoring the clicked view.
 */
package app.feature.workout.water.listener;

import android.view.View;

import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog;

/** The reminder mode dialog's "Mute" item: it becomes the chosen mode. */
public final class MuteClickListener implements View.OnClickListener {
    public final ModeAlertDialog dialog;

    public MuteClickListener(ModeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ModeAlertDialog.accessSelectMuteMode(dialog);
    }
}
