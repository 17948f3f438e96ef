/*
 * Keeps a UnitPickerDialog's chosen unit label and unit code in step with its unit wheel.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class UnitPickerListener implements NumberPickerView.OnValueChangeListener {

       public final UnitPickerDialog owner;

    public UnitPickerListener(UnitPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        // The label is read from the wheel's displayed values at the new index.
        String string = ((NumberPickerView) owner.findViewById(R.id.unitPicker)).getDisplayedValues()[newVal];
        owner.unitLabel = string;
        // Index 0 maps to unit code 0; every other index maps to 1.
        owner.unit = newVal == 0?0:1;
    }
}
