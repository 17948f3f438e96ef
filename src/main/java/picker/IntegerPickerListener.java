/*
 * Recomputes the weight goal whenever the whole-number wheel turns. readGoal reads the texts shown
 * on both wheels and stores the goal on the dialog twice, once in the shown unit and once in
 * pounds.
 */
package picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners2.PickerDialog;
import dradavia.femalefitness.womenworkout.loseweight.R;
import units.UnitFormatter;

/** The goal step's whole-number wheel of the weight goal picker: the goal is what the wheels show, kept in pounds. */
public final class IntegerPickerListener implements NumberPickerView.OnValueChangeListener {
    public final PickerDialog dialog;

    public IntegerPickerListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        readGoal(dialog);
    }

    static void readGoal(PickerDialog dialog) {
        // The two texts are joined with nothing between them, so 60 and .5 give 60.5; text that
        // doesn't parse throws NumberFormatException.
        String text = ((NumberPickerView) dialog.findViewById(R.id.integerPicker2)).getContentByCurrValue()
                + ((NumberPickerView) dialog.findViewById(R.id.decimalPicker2)).getContentByCurrValue();
        dialog.targetWeightInUnit = Double.parseDouble(text);
        // Kilograms are multiplied by the kilogram-to-pound factor, so 60.5 kg becomes about
        // 133.38 lb; pounds pass through unchanged.
        dialog.targetWeight = UnitFormatter.isKgUnit(dialog.unit) ? dialog.targetWeightInUnit * 2.2046226218487757 : dialog.targetWeightInUnit;
    }
}
