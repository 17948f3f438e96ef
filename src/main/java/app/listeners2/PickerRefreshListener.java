/*
 * Recomputes both value pickers of a PickerDialog when its unit picker changes. The chosen unit
 * label is parsed into unitSystem. rawValue is converted for the second picker set and baseValue
 * for the first. Each integer label array is rebuilt from valueRange for metric or imperial, and
 * the pickers move to the entries for the converted integer and decimal parts. unitValues,
 * decimalValues and the rebuilt arrays must be non-null, otherwise the listener throws.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.AppUtils;
import app.units.UnitFormatter;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class PickerRefreshListener implements NumberPickerView.e_2 {
    public final PickerDialog host;

    public PickerRefreshListener(PickerDialog pickerDialog) {
        this.host = pickerDialog;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int i, int i2) {
        PickerDialog pickerDialog = this.host;
        fq.j_2.j(pickerDialog, "this$0");
        String[] unitValues = pickerDialog.unitValues;
        if (unitValues == null) {
            fq.j_2.r("unitValues");
            throw null;
        }
        // i2, the new position, indexes unitValues. The parsed system is stored on the dialog and
        // drives both conversions and label sets below.
        int unitSystem = pickerDialog.unitSystem = UnitFormatter.parseUnitSystem(unitValues[i2]);
        pickerDialog.convertedValue = UnitFormatter.convert(pickerDialog.rawValue, unitSystem);
        kq.d_2 range = pickerDialog.valueRange;
        pickerDialog.integerValues2 = androidx.activity.p_2.e(range.a, range.b, UnitFormatter.isMetric(pickerDialog.unitSystem));
        String[] integerValues2 = pickerDialog.integerValues2;
        if (integerValues2 == null) {
            fq.j_2.r("integerValues2");
            throw null;
        }
        ((NumberPickerView) pickerDialog.findViewById(R.id.integerPicker2)).r(integerValues2);
        ((NumberPickerView) pickerDialog.findViewById(R.id.integerPicker2)).setMaxValue(integerValues2.length - 1);
        ((NumberPickerView) pickerDialog.findViewById(R.id.integerPicker2)).setValue(Math.max(tp.g_2.i(integerValues2, AppUtils.getIntegerPart(pickerDialog.convertedValue)), 0));
        String[] decimalValues = pickerDialog.decimalValues;
        if (decimalValues == null) {
            fq.j_2.r("decimalValues");
            throw null;
        }
        ((NumberPickerView) pickerDialog.findViewById(R.id.decimalPicker2)).setValue(tp.g_2.i(decimalValues, AppUtils.getDecimalPart(pickerDialog.convertedValue)));
        ((NumberPickerView) pickerDialog.findViewById(R.id.unitPicker1)).u(((NumberPickerView) pickerDialog.findViewById(R.id.unitPicker1)).getValue(), i2, false);
        // The first set converts baseValue, whereas the second set used rawValue.
        pickerDialog.pickerValue = UnitFormatter.convert(pickerDialog.baseValue, pickerDialog.unitSystem);
        boolean isMetric2 = UnitFormatter.isMetric(pickerDialog.unitSystem);
        kq.d_2 range2 = pickerDialog.valueRange;
        // Both branches differ only in the metric flag passed, which matches isMetric2.
        if (!isMetric2) {
            pickerDialog.integerValues = androidx.activity.p_2.e(range2.a, range2.b, false);
        } else {
            pickerDialog.integerValues = androidx.activity.p_2.e(range2.a, range2.b, true);
        }
        String[] integerValues = pickerDialog.integerValues;
        if (integerValues == null) {
            fq.j_2.r("integerValues");
            throw null;
        }
        ((NumberPickerView) pickerDialog.findViewById(R.id.integerPicker1)).r(integerValues);
        ((NumberPickerView) pickerDialog.findViewById(R.id.integerPicker1)).setMaxValue(integerValues.length - 1);
        ((NumberPickerView) pickerDialog.findViewById(R.id.integerPicker1)).setValue(Math.max(tp.g_2.i(integerValues, AppUtils.getIntegerPart(pickerDialog.pickerValue)), 0));
        ((NumberPickerView) pickerDialog.findViewById(R.id.decimalPicker1)).setValue(tp.g_2.i(decimalValues, AppUtils.getDecimalPart(pickerDialog.pickerValue)));
    }
}
