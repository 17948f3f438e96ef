/*
 * Dismiss listener for the time picker dialog. onDismiss does nothing, so closing the picker by
 * any route reaches no TimeSetListener.
 */
package app.feature.workout.water.listener;

import android.content.DialogInterface;

import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog;

/** The time picker's closing: the picker closes and the time stays as it was. */
public final class TimeDismissListener implements DialogInterface.OnDismissListener {
    public final PCTimePickerDialog dialog;

    public TimeDismissListener(PCTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // Nothing is saved: the stored time stays.
    }
}
