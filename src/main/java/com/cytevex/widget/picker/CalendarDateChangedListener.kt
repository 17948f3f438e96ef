/*
 * Writes the turned-to date into the weight dialog's timestamp in milliseconds and then calls
 * onCalendarChanged; the field is set first, so it already holds the new time when that call runs.
 */
package com.cytevex.widget.picker

import androidx.appcompat.widget.picker.CalendarPickerView

/** The weight record sheet's date wheels: the day turned to is the record's time. */
class CalendarDateChangedListener(private val dialog: WeightRecordDialog) : CalendarPickerView.OnDateChangedListener {
    override fun onDateChanged(date: CalendarPickerView.CalendarData) {
        dialog.timestamp = date.calendar.timeInMillis
        dialog.onCalendarChanged()
    }
}
