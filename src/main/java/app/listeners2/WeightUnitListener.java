package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.AppUtils;
import units.UnitFormatter;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class WeightUnitListener implements NumberPickerView.e_2 {
    public final WeightPickerDialog dialog;

    public WeightUnitListener(WeightPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(NumberPickerView view, int oldValue, int newValue) {
        fq.j_2.j(this.dialog, "this$0");
        WeightPickerDialog dialog = this.dialog;
        dialog.unitSystem = UnitFormatter.toWeightUnit(dialog.unitValues[newValue]);
        dialog.pickerWeight = UnitFormatter.convertWeight(dialog.weight, dialog.unitSystem);
        dialog.integerValues = androidx.activity.p_2.e(dialog.weightRange.a, dialog.weightRange.b, UnitFormatter.isKgUnit(dialog.unitSystem));
        ((NumberPickerView) dialog.findViewById(R.id.integerPicker1)).r(dialog.integerValues);
        ((NumberPickerView) dialog.findViewById(R.id.integerPicker1)).setMaxValue(dialog.integerValues.length - 1);
        String integerPart = AppUtils.getIntegerPart(dialog.pickerWeight);
        String decimalPart = AppUtils.getDecimalPart(dialog.pickerWeight);
        int integerValue;
        // Clamp the converted weight into the range the new unit's picker offers.
        if (Integer.parseInt(integerPart) > Integer.parseInt((String) tp.g_2.j(dialog.integerValues))) {
            integerValue = Integer.parseInt((String) tp.g_2.j(dialog.integerValues));
            decimalPart = (String) tp.g_2.j(dialog.decimalValues);
        } else if (Integer.parseInt(integerPart) < Integer.parseInt((String) tp.g_2.g(dialog.integerValues))) {
            integerValue = Integer.parseInt((String) tp.g_2.g(dialog.integerValues));
            decimalPart = (String) tp.g_2.g(dialog.decimalValues);
        } else {
            integerValue = Integer.parseInt(integerPart);
        }

        ((NumberPickerView) dialog.findViewById(R.id.integerPicker1)).setValue(tp.g_2.i(dialog.integerValues, String.valueOf(integerValue)));
        ((NumberPickerView) dialog.findViewById(R.id.decimalPicker1)).setValue(tp.g_2.i(dialog.decimalValues, decimalPart));
    }
}
