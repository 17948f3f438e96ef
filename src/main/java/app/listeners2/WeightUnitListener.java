/*
 * Switches a weight picker dialog to the unit named by the selected label. It converts the stored
 * weight, rebuilds the integer labels for the weight range, and then selects the converted value,
 * clamped into the label range.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import app.listeners.AppUtils;
import units.UnitFormatter;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class WeightUnitListener implements NumberPickerView.OnValueChangeListener {
    public final WeightPickerDialog dialog;

    public WeightUnitListener(WeightPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(NumberPickerView view, int oldValue, int newValue) {
        Intrinsics.checkNotNullParameter(this.dialog, "this$0");
        WeightPickerDialog dialog = this.dialog;
        dialog.unitSystem = UnitFormatter.toWeightUnit(dialog.unitValues[newValue]);
        // Conversion always starts from the stored weight, not from the previous picker value.
        dialog.pickerWeight = UnitFormatter.convertWeight(dialog.weight, dialog.unitSystem);
        // Integer labels come from the weight range bounds and from whether the unit is kg. The
        // decimal labels keep their earlier contents.
        dialog.integerValues = androidx.activity.p_2.e(dialog.weightRange.getFirst(), dialog.weightRange.getLast(), UnitFormatter.isKgUnit(dialog.unitSystem));
        ((NumberPickerView) dialog.findViewById(R.id.integerPicker1)).setDisplayedValues(dialog.integerValues);
        ((NumberPickerView) dialog.findViewById(R.id.integerPicker1)).setMaxValue(dialog.integerValues.length - 1);
        // The split parts are compared as integers against the first and last integer labels, so
        // those labels must parse as whole numbers.
        String integerPart = AppUtils.getIntegerPart(dialog.pickerWeight);
        String decimalPart = AppUtils.getDecimalPart(dialog.pickerWeight);
        int integerValue;
        // Clamp the converted weight into the range the new unit's picker offers.
        if (Integer.parseInt(integerPart) > Integer.parseInt((String) ArraysKt.last(dialog.integerValues))) {
            // Above the range, both pickers jump to their last labels. Say the labels end at "150"
            // and the weight converts to 160.4: the integer becomes 150 and the decimal becomes
            // the last decimal label.
            integerValue = Integer.parseInt((String) ArraysKt.last(dialog.integerValues));
            decimalPart = (String) ArraysKt.last(dialog.decimalValues);
        } else if (Integer.parseInt(integerPart) < Integer.parseInt((String) ArraysKt.first(dialog.integerValues))) {
            // Below the range, both pickers fall back to their first labels, in the same way.
            integerValue = Integer.parseInt((String) ArraysKt.first(dialog.integerValues));
            decimalPart = (String) ArraysKt.first(dialog.decimalValues);
        } else {
            integerValue = Integer.parseInt(integerPart);
        }

        ((NumberPickerView) dialog.findViewById(R.id.integerPicker1)).setValue(ArraysKt.indexOf(dialog.integerValues, String.valueOf(integerValue)));
        ((NumberPickerView) dialog.findViewById(R.id.decimalPicker1)).setValue(ArraysKt.indexOf(dialog.decimalValues, decimalPart));
    }
}
