/*
 * When the goal step's unit wheel turns, the pound goal is converted to the new unit. The
 * whole-number wheel's values are rebuilt from the dialog's weight range, both goal wheels are
 * pointed at the converted goal, and the weight step's unit wheel moves to the same position.
 */
package picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.AppUtils;
import app.listeners2.PickerDialog;
import dradavia.femalefitness.womenworkout.loseweight.R;
import kotlin.collections.ArraysKt;
import units.UnitFormatter;

/**
 * The goal step's unit wheel of the weight goal picker: the goal (kept in pounds) is shown in the unit chosen, its
 * whole numbers those of the weight range in that unit; the weight step's unit wheel follows.
 */
public final class UnitPickerListener implements NumberPickerView.OnValueChangeListener {
    public final PickerDialog dialog;

    public UnitPickerListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // The unit must change before the next line, which converts into dialog.unit.
        dialog.unit = UnitFormatter.toWeightUnit(dialog.unitValues[newVal]);
        dialog.targetWeightInUnit = UnitFormatter.formatWeight(dialog.targetWeight, dialog.unit);
        String[] integers = androidx.activity.p_2.e(dialog.weightRange.getFirst(), dialog.weightRange.getLast(), UnitFormatter.isKgUnit(dialog.unit));
        dialog.integerValues2 = integers;
        NumberPickerView integerPicker = (NumberPickerView) dialog.findViewById(R.id.integerPicker2);
        integerPicker.refreshByNewDisplayedValues(integers);
        // The new values go in before the maximum and the value are set, so the index set below
        // falls within the refreshed range.
        integerPicker.setMaxValue(integers.length - 1);
        // indexOf gives -1 for a value that isn't on the wheel, so max(…, 0) falls back to the
        // first entry.
        integerPicker.setValue(Math.max(ArraysKt.indexOf(integers, AppUtils.getIntegerPart(dialog.targetWeightInUnit)), 0));
        ((NumberPickerView) dialog.findViewById(R.id.decimalPicker2))
                .setValue(Math.max(ArraysKt.indexOf(dialog.decimalValues, AppUtils.getDecimalPart(dialog.targetWeightInUnit)), 0));
        ((NumberPickerView) dialog.findViewById(R.id.unitPicker1)).setValue(newVal);
    }
}
