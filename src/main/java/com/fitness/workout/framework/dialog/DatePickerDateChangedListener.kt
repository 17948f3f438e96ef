/*
 * Turns the picker's year, month and day into epoch milliseconds at local midnight and stores them
 * on the dialog. clear() before set drops the current time of day, so picking the same date twice
 * gives the same value; monthOfYear is 0-based, as Calendar expects.
 */
package com.fitness.workout.framework.dialog

import android.widget.DatePicker
import com.zaldadex.workout.framework.widget.SMDatePickerDialog
import java.util.Calendar

/** The date dialog's picker: the day turned to becomes the dialog's selected time (its start). */
class DatePickerDateChangedListener(private val dialog: SMDatePickerDialog) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, monthOfYear, dayOfMonth)
        dialog.selectedTime = calendar.timeInMillis
    }
}
