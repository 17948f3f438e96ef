/*
 * Closes the mode dialog on Cancel without touching the dialog it holds, so this click saves no
 * mode and calls no listener.
 */
package app.feature.workout.water.listener;

import android.content.DialogInterface;

import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog;

/** The reminder mode dialog's Cancel: the saved mode stays. */
public final class ModeCancelListener implements DialogInterface.OnClickListener {
    public final ModeAlertDialog dialog;

    public ModeCancelListener(ModeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
