/*
 * Keeps a date picked in the activity's calendar from being later than now. A future pick moves
 * the calendar back to today, and the result goes into the activity's startTime.
 */
package app.zenleno

import androidx.appcompat.widget.picker.CalendarPickerView
import app.strings.StringDecoder
import java.util.Calendar

class DateSelectListener(private val activity: ZenleNoPickerActivity) : CalendarPickerView.OnDateChangedListener {
    override fun onDateChanged(dateSelectedEvent: CalendarPickerView.CalendarData) {
        StringDecoder.decode("","")
        val selectedTime = dateSelectedEvent.calendar.timeInMillis
        // A date in the future is reset to today
        val time = if (selectedTime > System.currentTimeMillis()) {
            val today = Calendar.getInstance()
            // Calendar.MONTH counts from 0, so a December pick (11) is sent as 12.
            activity.getCalendarPicker().setSelectedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
            // The stored time is the present instant rather than the start of today.
            System.currentTimeMillis()
        } else {
            dateSelectedEvent.calendar.timeInMillis
        }
        activity.startTime = time
    }
}
