/*
 * On OK, saves the dialog's current mode through accessSaveMode, then runs its mode listener if
 * one is set.
 */
package app.feature.workout.water.listener;

import android.content.DialogInterface;

import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The reminder mode dialog's OK: the chosen mode is saved and its listener told. */
public final class ModeOkListener implements DialogInterface.OnClickListener {
    public final ModeAlertDialog dialog;

    public ModeOkListener(ModeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The mode is read from the dialog at click time, so the last choice made before OK is the
        // one saved.
        ModeAlertDialog.accessSaveMode(dialog, ModeAlertDialog.accessMode(dialog));
        // The listener runs after the save, so it sees the new mode; a null listener is skipped.
        Function0<Unit> listener = ModeAlertDialog.accessModeListener(dialog);
        if (listener != null) {
            listener.invoke();
        }
    }
}
