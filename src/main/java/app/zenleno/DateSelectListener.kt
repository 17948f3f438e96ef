package app.zenleno

import androidx.appcompat.widget.picker.CalendarPickerView
import app.strings.StringDecoder
import java.util.Calendar

class DateSelectListener(private val activity: ZenleNoPickerActivity) : CalendarPickerView.b_2 {
    override fun a(dateSelectedEvent: CalendarPickerView.a_2) {
        StringDecoder.decode("","")
        val selectedTime = dateSelectedEvent.d.timeInMillis
        // A date in the future is reset to today
        val time = if (selectedTime > System.currentTimeMillis()) {
            val today = Calendar.getInstance()
            activity.getCalendarPicker().d(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
            System.currentTimeMillis()
        } else {
            dateSelectedEvent.d.timeInMillis
        }
        activity.startTime = time
    }
}
