/*
 * Negative-button handler for the time picker: it only dismisses the dialog interface it receives,
 * so no TimeSetListener is told and the picked time is dropped.
 */
package app.feature.workout.water.listener;

import android.content.DialogInterface;

import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog;

/** The time picker's Cancel: the picker closes and the time stays as it was. */
public final class TimeCancelListener implements DialogInterface.OnClickListener {
    public final PCTimePickerDialog dialog;

    public TimeCancelListener(PCTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
