/*
 * Reacts to a number picker change by telling the owning NumberPickerDialog that its value
 * changed, then recomputing the dialog's current value and decimal choices from its unit settings.
 */
package app.listeners2;

import androidx.activity.p_2;
import androidx.appcompat.widget.picker.NumberPickerView;

import units.UnitFormatter;
import app.listeners.AppUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class DecimalRangeListener implements NumberPickerView.e_2 {

    public final NumberPickerDialog owner;

    public DecimalRangeListener(NumberPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        owner.onValueChanged();
        // currentValue is recomputed only after onValueChanged has run, so it reflects whatever
        // that call stored in unitSystem.
        owner.currentValue = UnitFormatter.convert(owner.unitSystem, owner.unitType);
        owner.decimalValues = p_2.c(owner.currentValue, AppUtils.getRoundedWeightA(owner.valueRange, owner.unitType), AppUtils.getRoundedWeightB(owner.valueRange, owner.unitType));
        // The decimal picker is rebuilt only when the number of decimal choices differs from its
        // current max + 1, so an unchanged range keeps the selection.
        if(owner.decimalValues.length - 1 != ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).getMaxValue()) {
            ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).r(owner.decimalValues);
            ((NumberPickerView) owner.findViewById(R.id.decimalPicker)).setMaxValue(owner.decimalValues.length - 1);
        }

    }
}
