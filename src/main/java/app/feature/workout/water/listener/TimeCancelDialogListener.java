/*
 * Cancel listener for the time picker dialog. It keeps the dialog reference, but onCancel does
 * nothing, so cancelling changes no state and calls no listener.
 */
package app.feature.workout.water.listener;

import android.content.DialogInterface;

import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog;

/** The time picker's back or a tap outside: the picker closes and the time stays as it was. */
public final class TimeCancelDialogListener implements DialogInterface.OnCancelListener {
    public final PCTimePickerDialog dialog;

    public TimeCancelDialogListener(PCTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        // Nothing is saved: the stored time stays.
    }
}
