/*
 * Handles the unit wheel of both weight sheets the same way: the picked label becomes a unit type,
 * the dialog's stored weight is converted into it, and showWeightInUnit refills the integer wheel
 * for that unit and selects the converted value. The two listeners differ only in their dialog and
 * the pair of wheel ids; the returned list is stored back, so the dialog's integerValues match
 * what the wheel shows.
 */
package com.cytevex.widget.picker

import androidx.appcompat.widget.picker.NumberPickerView
import com.common.utils.unit.weight.UnitUtils
import units.UnitFormatter
import androidx.activity.p_2 as DimenUtils

/**
 * The weight record sheet's unit wheel: its weight (pounds) shows again in the unit picked, held within the new unit's
 * whole values.
 */
class RecordUnitChangedListener(private val dialog: WeightRecordDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        val d = dialog
        d.unitType = UnitFormatter.toWeightUnit(d.unitValues[newVal])
        // Converted from d.weight each time rather than from the previous pickerValue, so repeated
        // unit switches don't pile up rounding.
        d.pickerValue = UnitUtils.convertWeight(d.weight, d.unitType)
        d.integerValues = showWeightInUnit(d.findViewById(R.id.integerPicker1), d.findViewById(R.id.decimalPicker1),
            d.weightRange, d.unitType, d.pickerValue, d.decimalValues)
    }
}

/** The profile weight sheet's unit wheel, as the record sheet's. */
class SetUnitChangedListener(private val dialog: WeightSetDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        val d = dialog
        d.unitType = UnitFormatter.toWeightUnit(d.unitValues[newVal])
        d.pickerValue = UnitUtils.convertWeight(d.weight, d.unitType)
        d.integerValues = showWeightInUnit(d.findViewById(R.id.integerPicker), d.findViewById(R.id.decimalPicker),
            d.weightRange, d.unitType, d.pickerValue, d.decimalValues)
    }
}

/** Puts [value] (in [unit]) on a weight sheet's wheels, held within the unit's whole values; returns those values. */
private fun showWeightInUnit(integerPicker: NumberPickerView, decimalPicker: NumberPickerView, weightRange: IntRange,
                             unit: Int, value: Double, decimalValues: Array<String>): Array<String> {
    // Only the integer list depends on the unit; the decimal list passed in is reused as it is.
    val integerValues = DimenUtils.buildIntegerValues(weightRange.first, weightRange.last, UnitUtils.isMetric(unit))
    integerPicker.displayedValues = integerValues
    integerPicker.maxValue = integerValues.size - 1
    // Both parts come back as text: they are compared as numbers below and looked up as strings
    // after.
    var whole = DimenUtils.integerIndex(value)
    var part = DimenUtils.decimalIndex(value)
    // A value outside the integer list is pinned to its nearest end with the matching end of the
    // decimal list: above the top it selects the last integer and last decimal, below the bottom
    // the first of both, so both wheels get an entry to select.
    if (whole.toInt() > integerValues.last().toInt()) {
        whole = integerValues.last()
        part = decimalValues.last()
    } else if (whole.toInt() < integerValues.first().toInt()) {
        whole = integerValues.first()
        part = decimalValues.first()
    }
    integerPicker.value = integerValues.indexOf(whole)
    decimalPicker.value = decimalValues.indexOf(part)
    return integerValues
}
