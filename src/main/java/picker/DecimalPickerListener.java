/*
 * Recomputes the goal whenever the decimal wheel turns. It shares IntegerPickerListener.readGoal,
 * so both wheels produce the same result from the same positions.
 */
package picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners2.PickerDialog;

/** The goal step's decimal wheel of the weight goal picker: the goal is what the wheels show. */
public final class DecimalPickerListener implements NumberPickerView.OnValueChangeListener {
    public final PickerDialog dialog;

    public DecimalPickerListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        IntegerPickerListener.readGoal(dialog);
    }
}
