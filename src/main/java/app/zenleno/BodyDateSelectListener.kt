package app.zenleno

import androidx.appcompat.widget.picker.CalendarPickerView
import app.strings.StringDecoder
import java.util.Calendar

class BodyDateSelectListener(private val dialog: ZenleNoPickerDialog) : CalendarPickerView.b_2 {
    override fun a(event: CalendarPickerView.a_2) {
        StringDecoder.decode("", "")
        val selectedTime = event.d.timeInMillis
        // A date in the future is reset to today
        val time = if (selectedTime > System.currentTimeMillis()) {
            val today = Calendar.getInstance()
            dialog.getCalendarPicker().d(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
            System.currentTimeMillis()
        } else {
            event.d.timeInMillis
        }
        dialog.selectedDateMillis = time
    }
}
