/*
 * Positive-button handler for the time picker: it gets the dialog's TimePicker and TimeSetListener
 * through PCTimePickerDialog's static accessors and reports the time shown.
 */
package app.feature.workout.water.listener;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog;

/** The time picker's OK: the picked time goes to the dialog's listener. */
public final class TimeOkListener implements DialogInterface.OnClickListener {
    public final PCTimePickerDialog dialog;

    public TimeOkListener(PCTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        TimePicker picker = PCTimePickerDialog.accessTimePicker(dialog);
        // Clearing focus first commits a value still being typed, so the hour (0–23) and minute
        // read next match the screen.
        picker.clearFocus();
        PCTimePickerDialog.TimeSetListener listener = PCTimePickerDialog.accessTimeSetListener(dialog);
        if (listener != null) {
            listener.onTimeSet(picker.getCurrentHour(), picker.getCurrentMinute());
        }
    }
}
