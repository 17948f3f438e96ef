/*
 * Rebuilds a height picker dialog for a newly chosen unit. It sets the unit code, converts the
 * stored height, chooses label formatters, rebuilds the integer and fractional label arrays with
 * matching maximum indices, and then selects the entries for the converted height. Each step reads
 * fields written by the step before it, so their order matters.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import app.listeners.AppUtils;
import units.UnitFormatter;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class HeightUnitListener implements NumberPickerView.OnValueChangeListener {
    public final HeightPickerDialog dialog;

    public HeightUnitListener(HeightPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(NumberPickerView view, int oldValue, int newValue) {
        Intrinsics.checkNotNullParameter(this.dialog, "this$0");
        HeightPickerDialog dialog = this.dialog;
        String[] unitValues = dialog.unitValues;
        int unit;
        // The chosen label decides the unit code: "cm" gives 0 and any other label gives 3.
        if (Intrinsics.areEqual(unitValues[newValue], "cm")) {
            unit = 0;
        } else {
            unit = 3;
        }

        dialog.unitSystem = unit;
        // pickerHeight is always derived from the stored height, not from the previous picker
        // value, so every unit switch converts from the same source.
        dialog.pickerHeight = UnitFormatter.convertHeight(dialog.height, unit);
        // In an inch unit the converted height is raised to at least 12, so 10.0 becomes 12.0,
        // while 12.0 or more is kept.
        if (UnitFormatter.isInchUnit(this.dialog.unitSystem) && this.dialog.pickerHeight < (double) 12) {
            this.dialog.pickerHeight = (double) 12;
        }

        if (UnitFormatter.isInchUnit(this.dialog.unitSystem)) {
            ((NumberPickerView) this.dialog.findViewById(R.id.integerPicker)).setFormatter(QuoteFormatter.INSTANCE);
            ((NumberPickerView) this.dialog.findViewById(R.id.decimalPicker)).setFormatter(QuotedFormatter.INSTANCE);
        } else {
            ((NumberPickerView) this.dialog.findViewById(R.id.integerPicker)).setFormatter((NumberPickerView.TextFormatter) null);
            ((NumberPickerView) this.dialog.findViewById(R.id.decimalPicker)).setFormatter((NumberPickerView.TextFormatter) null);
        }

        dialog = this.dialog;
        // Integer labels are rebuilt from the height range bounds and from whether the unit is cm.
        dialog.integerValues = androidx.activity.p_2.d(dialog.heightRange.getFirst(), dialog.heightRange.getLast(), UnitFormatter.isCmUnit(dialog.unitSystem));
        ((NumberPickerView) this.dialog.findViewById(R.id.integerPicker)).setDisplayedValues(this.dialog.integerValues);
        String[] decimalValues;
        if (UnitFormatter.isCmUnit(this.dialog.unitSystem)) {
            decimalValues = androidx.activity.p_2.b();
        } else {
            // Inches within a foot: 0..11
            decimalValues = new String[12];
            for (int index = 0; index < 12; index++) {
                decimalValues[index] = String.valueOf(index);
            }
        }

        // Each picker's maximum index comes from its label count, so 12 inch labels give a maximum
        // of 11.
        dialog.decimalValues = decimalValues;
        ((NumberPickerView) this.dialog.findViewById(R.id.decimalPicker)).setDisplayedValues(this.dialog.decimalValues);
        ((NumberPickerView) this.dialog.findViewById(R.id.decimalPicker)).setMaxValue(this.dialog.decimalValues.length - 1);
        ((NumberPickerView) this.dialog.findViewById(R.id.integerPicker)).setMaxValue(this.dialog.integerValues.length - 1);
        // In cm the integer picker selects the whole-number part of pickerHeight. Otherwise it
        // selects the first element of toFeetAndInches, matched against the labels as a string.
        if (UnitFormatter.isCmUnit(this.dialog.unitSystem)) {
            ((NumberPickerView) this.dialog.findViewById(R.id.integerPicker)).setValue(ArraysKt.indexOf(this.dialog.integerValues, AppUtils.getIntegerPart(this.dialog.pickerHeight)));
        } else {
            ((NumberPickerView) this.dialog.findViewById(R.id.integerPicker)).setValue(ArraysKt.indexOf(this.dialog.integerValues, String.valueOf(((Number) UnitFormatter.toFeetAndInches(this.dialog.pickerHeight).getFirst()).intValue())));
        }

        // In cm the fractional picker uses the decimal part. Otherwise it uses the whole-number
        // part of the second element of toFeetAndInches.
        if (UnitFormatter.isCmUnit(this.dialog.unitSystem)) {
            ((NumberPickerView) this.dialog.findViewById(R.id.decimalPicker)).setValue(ArraysKt.indexOf(this.dialog.decimalValues, AppUtils.getDecimalPart(this.dialog.pickerHeight)));
        } else {
            ((NumberPickerView) this.dialog.findViewById(R.id.decimalPicker)).setValue(ArraysKt.indexOf(this.dialog.decimalValues, AppUtils.getIntegerPart(((Number) UnitFormatter.toFeetAndInches(this.dialog.pickerHeight).getSecond()).doubleValue())));
        }

    }
}
