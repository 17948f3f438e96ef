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
        d.pickerValue = UnitUtils.convertWeight(d.weight, d.unitType)
        d.integerValues = DimenUtils.buildIntegerValues(d.weightRange.first, d.weightRange.last, UnitUtils.isMetric(d.unitType))
        val integerPicker = d.findViewById<NumberPickerView>(R.id.integerPicker1)
        integerPicker.displayedValues = d.integerValues
        integerPicker.maxValue = d.integerValues.size - 1
        var whole = DimenUtils.integerIndex(d.pickerValue)
        var part = DimenUtils.decimalIndex(d.pickerValue)
        if (whole.toInt() > d.integerValues.last().toInt()) {
            whole = d.integerValues.last()
            part = d.decimalValues.last()
        } else if (whole.toInt() < d.integerValues.first().toInt()) {
            whole = d.integerValues.first()
            part = d.decimalValues.first()
        }
        integerPicker.value = d.integerValues.indexOf(whole)
        d.findViewById<NumberPickerView>(R.id.decimalPicker1).value = d.decimalValues.indexOf(part)
    }
}
