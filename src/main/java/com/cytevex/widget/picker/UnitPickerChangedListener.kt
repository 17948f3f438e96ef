package com.cytevex.widget.picker

import androidx.appcompat.widget.picker.NumberPickerView
import units.UnitFormatter

/** The unit sheet's wheel: the unit it shows (kg, cm is 1; lbs, ft 0) and its text become the sheet's. */
class UnitPickerChangedListener(private val dialog: UnitSetDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        dialog.unitIndex = UnitFormatter.toWeightUnit(picker.displayedValues[newVal].substringBefore(','))
        dialog.unitSetting = picker.displayedValues[newVal]
    }
}
