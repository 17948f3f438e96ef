/*
 * Keeps a date picked in the dialog's calendar from being later than now. A future pick moves the
 * calendar back to today, and the result goes into the dialog's selectedDateMillis.
 */
package app.zenleno

import androidx.appcompat.widget.picker.CalendarPickerView
import app.strings.StringDecoder
import java.util.Calendar

class BodyDateSelectListener(private val dialog: ZenleNoPickerDialog) : CalendarPickerView.OnDateChangedListener {
    override fun onDateChanged(event: CalendarPickerView.CalendarData) {
        StringDecoder.decode("", "")
        val selectedTime = event.calendar.timeInMillis
        // A date in the future is reset to today
        val time = if (selectedTime > System.currentTimeMillis()) {
            val today = Calendar.getInstance()
            // Calendar.MONTH counts from 0, so March (2) is passed as 3.
            dialog.getCalendarPicker().setSelectedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
            // The stored value is the current instant, not midnight of today.
            System.currentTimeMillis()
        } else {
            event.calendar.timeInMillis
        }
        dialog.selectedDateMillis = time
    }
}
