/*
 * Shows a bottom-sheet date picker for a birth date, limited to yearRange, and reports the chosen
 * date as epoch milliseconds. setContentView runs from init and does the setup: it wires the sheet
 * behavior, seeds both the picker and selectedDate from initialDate, and hooks up the two buttons.
 * showWithCallback stores the listener before showing the sheet. The positive button calls
 * confirm, which hands selectedDate to the listener and then dismisses.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.picker.CalendarPickerView
import com.cytevex.widget.picker.RestSheetCallback as BirthdayBottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Description: 设置出生年月dialog
 */
class BirthdaySetDialog @JvmOverloads constructor(context: Context, var initialDate: Long= 0, private val yearRange: IntRange = IntRange(1950, 2099)) : WorkoutBottomSheetDialog(context) {

    /**
     * Holds epoch milliseconds; setContentView seeds it and confirm reads it.
     */
    var selectedDate: Long = 0

    /**
     * Set by showWithCallback; when it is null, confirm only dismisses.
     */
    var callback: BirthdaySetListener? = null

    private var confirmed: Boolean = false

    init {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.layout_birthday_set_picker, null)
        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.getParent() as View)
        behavior.setBottomSheetCallback(BirthdayBottomSheetCallback(behavior))

        findViewById<CalendarPickerView>(R.id.calendarPickerView).apply {
            setYearStart(yearRange.first)
            setYearEnd(yearRange.last)
        }

        //设置初始的选中日期 1990年1月1日（若已有日期则使用当前日期）
        if (initialDate == 0L) {
            // Calendar months are zero-based, so month 0 is January, while setSelectedDate takes
            // 1-based months; both this line and the next mean 1990-01-01.
            selectedDate = GregorianCalendar(1990, 0, 1).timeInMillis
            findViewById<CalendarPickerView>(R.id.calendarPickerView).setSelectedDate(1990, 1, 1)
        } else {
            // Splits initialDate into fields in the default time zone; MONTH is zero-based, so
            // March comes back as 2 and the +1 passes 3 to the picker.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = initialDate
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            selectedDate = initialDate
            findViewById<CalendarPickerView>(R.id.calendarPickerView).apply { setSelectedDate(year, month, day) }
        }

        findViewById<CalendarPickerView>(R.id.calendarPickerView).setOnDateChangedListener(BirthdayDateChangedListener(this))

        findViewById<TextView>(R.id.btnNegative).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btnPositive).setOnClickListener { confirm(this) }
    }

    fun showWithCallback(callback: BirthdaySetListener) {
        this.callback = callback
        show()
    }

    companion object {

        /**
         * The listener receives selectedDate before the sheet is dismissed.
         */
        fun confirm(dialog: BirthdaySetDialog) {
            dialog.callback?.onBirthdaySet(dialog.selectedDate)
            dialog.confirmed = true
            dialog.dismiss()
        }
    }
}
