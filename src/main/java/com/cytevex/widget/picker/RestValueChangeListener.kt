/*
 * Maps the wheel's new index through the dialog's indexToValue and stores the result with
 * setSelectedValue, so the dialog holds values rather than wheel positions.
 */
package com.cytevex.widget.picker

import androidx.appcompat.widget.picker.NumberPickerView

/** The rest picker's wheel: its index becomes the dialog's value. */
class RestValueChangeListener(private val dialog: WorkoutRestSetDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        dialog.setSelectedValue(dialog.indexToValue(newVal))
    }
}
