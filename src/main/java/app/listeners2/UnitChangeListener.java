/*
 * Handles a change on a PickerDialog's unit picker. The new unit label is parsed into unitIndex,
 * the dialog's raw value is converted into that unit, and the integer labels are rebuilt for the
 * dialog's range. The integer and decimal pickers are then moved to the converted value, with an
 * out-of-range integer part replaced by an entry from the label arrays. unitValues, integerValues
 * and decimalValues are shared with the dialog and must be set before the first change, because
 * each null check ends in a throw.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.AppUtils;
import app.units.UnitFormatter;
import fq.Intrinsics;
import tp.ArraysKt;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class UnitChangeListener implements NumberPickerView.e_2 { public final PickerDialog dialog;

    public UnitChangeListener(PickerDialog pickerDialog) {
        this.dialog = pickerDialog;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int oldValue, int newValue) {
        PickerDialog pickerDialog = this.dialog;
        Intrinsics.j(pickerDialog, "this$0");
        String[] unitValues = pickerDialog.unitValues;
        if (unitValues == null) {
            Intrinsics.r("unitValues");
            throw null;
        }
        // unitValues is indexed by newValue, so the unit picker's positions must line up with that
        // array.
        pickerDialog.unitIndex = UnitFormatter.parseUnit(unitValues[newValue]);
        pickerDialog.convertedValue = UnitFormatter.convert(pickerDialog.rawValue, pickerDialog.unitIndex);
        // The label array is rebuilt for range.start to range.end, with the flag true for the
        // primary unit and false for any other unit.
        String[] values = UnitFormatter.isPrimaryUnit(pickerDialog.unitIndex) ? androidx.activity.p_2.e(pickerDialog.range.start, pickerDialog.range.end, true) : androidx.activity.p_2.e(pickerDialog.range.start, pickerDialog.range.end, false);
        pickerDialog.integerValues = values;
        NumberPickerView integerPicker = (NumberPickerView) pickerDialog.findViewById(R.id.integerPicker1);
        String[] integerValues = pickerDialog.integerValues;
        if (integerValues == null) {
            Intrinsics.r("integerValues");
            throw null;
        }
        // The new labels are installed before the maximum is set to length - 1, so the selectable
        // positions match the new list.
        integerPicker.r(integerValues);
        NumberPickerView integerPicker2 = (NumberPickerView) pickerDialog.findViewById(R.id.integerPicker1);
        String[] integerValues2 = pickerDialog.integerValues;
        if (integerValues2 == null) {
            Intrinsics.r("integerValues");
            throw null;
        }
        integerPicker2.setMaxValue(integerValues2.length - 1);
        // The converted value is split into integer and decimal text; parseInt below throws
        // NumberFormatException if the integer text is not a plain integer.
        String integerText = AppUtils.integerPart(pickerDialog.convertedValue);
        String decimalText = AppUtils.decimalPart(pickerDialog.convertedValue);
        int integer = Integer.parseInt(integerText);
        String[] integerValues3 = pickerDialog.integerValues;
        if (integerValues3 == null) {
            Intrinsics.r("integerValues");
            throw null;
        }
        Object lastInteger = ArraysKt.j(integerValues3);
        Intrinsics.g(lastInteger);
        int selectedInteger;
        // An integer part above the ArraysKt.j label of integerValues is replaced by that label,
        // and the decimal text by the ArraysKt.j entry of decimalValues.
        if (integer > Integer.parseInt((String) lastInteger)) {
            String[] decimalValues = pickerDialog.decimalValues;
            if (decimalValues == null) {
                Intrinsics.r("decimalValues");
                throw null;
            }
            Object lastDecimal = ArraysKt.j(decimalValues);
            Intrinsics.g(lastDecimal);
            decimalText = (String) lastDecimal;
            String[] integerValues4 = pickerDialog.integerValues;
            if (integerValues4 == null) {
                Intrinsics.r("integerValues");
                throw null;
            }
            Object maxInteger = ArraysKt.j(integerValues4);
            Intrinsics.g(maxInteger);
            selectedInteger = Integer.parseInt((String) maxInteger);
        } else {
            int integer2 = Integer.parseInt(integerText);
            String[] integerValues5 = pickerDialog.integerValues;
            if (integerValues5 == null) {
                Intrinsics.r("integerValues");
                throw null;
            }
            Object firstInteger = ArraysKt.g(integerValues5);
            Intrinsics.g(firstInteger);
            // An integer part below the ArraysKt.g label of integerValues is replaced by that
            // label, and the decimal text by the ArraysKt.g entry of decimalValues. A value in
            // between keeps its own integer and decimal text.
            if (integer2 < Integer.parseInt((String) firstInteger)) {
                String[] decimalValues2 = pickerDialog.decimalValues;
                if (decimalValues2 == null) {
                    Intrinsics.r("decimalValues");
                    throw null;
                }
                Object firstDecimal = ArraysKt.g(decimalValues2);
                Intrinsics.g(firstDecimal);
                decimalText = (String) firstDecimal;
                String[] integerValues6 = pickerDialog.integerValues;
                if (integerValues6 == null) {
                    Intrinsics.r("integerValues");
                    throw null;
                }
                Object minInteger = ArraysKt.g(integerValues6);
                Intrinsics.g(minInteger);
                selectedInteger = Integer.parseInt((String) minInteger);
            } else {
                selectedInteger = Integer.parseInt(integerText);
            }
        }
        NumberPickerView integerPicker3 = (NumberPickerView) pickerDialog.findViewById(R.id.integerPicker1);
        String[] integerValues7 = pickerDialog.integerValues;
        if (integerValues7 == null) {
            Intrinsics.r("integerValues");
            throw null;
        }
        // The picker positions come from ArraysKt.i on the chosen label, so the selection is made
        // by label text rather than by numeric value.
        integerPicker3.setValue(ArraysKt.i(integerValues7, String.valueOf(selectedInteger)));
        NumberPickerView decimalPicker = (NumberPickerView) pickerDialog.findViewById(R.id.decimalPicker1);
        String[] decimalValues3 = pickerDialog.decimalValues;
        if (decimalValues3 != null) {
            decimalPicker.setValue(ArraysKt.i(decimalValues3, decimalText));
        } else {
            Intrinsics.r("decimalValues");
            throw null;
        }
    }
}
