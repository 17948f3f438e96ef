/*
 * Rebuilds the height dialog's two value wheels when the unit wheel turns: it derives the new unit
 * index, converts the stored centimetre height into it, swaps both wheels' value lists and labels,
 * then selects the entries for the converted height. heightCm itself is never changed here, so
 * switching units back and forth always starts from the same value.
 */
package com.cytevex.widget.picker

import androidx.appcompat.widget.picker.NumberPickerView
import androidx.activity.p_2 as DimenUtils
import units.UnitFormatter as ActivityUtils

/** The height sheet's unit wheel: its height shows again in the unit picked, cm (0) or feet and inches (3). */
class HeightUnitChangedListener(private val dialog: HeightSetDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        val d = dialog
        // Any label other than "cm" maps to 3.
        d.unitIndex = if (d.unitValues[newVal] == "cm") 0 else 3
        d.pickerHeight = ActivityUtils.cmToUnit(d.heightCm, d.unitIndex)
        // The floor of 12 applies only in the feet-and-inches mode, before inchToFtIn splits the
        // value across the two wheels.
        if (ActivityUtils.isFtInUnit(d.unitIndex) && d.pickerHeight < 12) d.pickerHeight = 12.0
        val cm = ActivityUtils.isCmUnit(d.unitIndex)
        d.integerValues = DimenUtils.heightIntegerValues(d.range.first, d.range.last, cm)
        d.decimalValues = if (cm) DimenUtils.cmDecimalValues() else DimenUtils.inchValues()
        val integerPicker = d.findViewById<NumberPickerView>(R.id.integerPicker)
        val decimalPicker = d.findViewById<NumberPickerView>(R.id.decimalPicker)
        // Feet and inches show with ' and " marks; cm shows the plain values.
        integerPicker.formatter = if (cm) null else NumberPickerView.TextFormatter { "$it'" }
        decimalPicker.formatter = if (cm) null else NumberPickerView.TextFormatter { "$it\"" }
        integerPicker.displayedValues = d.integerValues
        integerPicker.maxValue = d.integerValues.size - 1
        decimalPicker.displayedValues = d.decimalValues
        decimalPicker.maxValue = d.decimalValues.size - 1
        val feetAndInches = ActivityUtils.inchToFtIn(d.pickerHeight)
        // In cm the integer wheel gets the whole part and the decimal wheel the fraction text; in
        // feet and inches they get the feet and the inches of the split pair.
        integerPicker.value = d.integerValues.indexOf(
            if (cm) DimenUtils.integerText(d.pickerHeight) else feetAndInches.first.toString())
        decimalPicker.value = d.decimalValues.indexOf(
            if (cm) DimenUtils.decimalText(d.pickerHeight) else DimenUtils.integerText(feetAndInches.second))
    }
}
