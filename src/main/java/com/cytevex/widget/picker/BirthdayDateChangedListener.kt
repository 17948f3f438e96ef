/*
 * Copies each date the wheels turn to into the birthday dialog's selectedDate as epoch
 * milliseconds of that Calendar, for the dialog to read later.
 */
package com.cytevex.widget.picker

import androidx.appcompat.widget.picker.CalendarPickerView

/** The birthday sheet's date wheels: the day turned to is the one confirm reports. */
class BirthdayDateChangedListener(private val dialog: BirthdaySetDialog) : CalendarPickerView.OnDateChangedListener {
    override fun onDateChanged(date: CalendarPickerView.CalendarData) {
        dialog.selectedDate = date.calendar.timeInMillis
    }
}
