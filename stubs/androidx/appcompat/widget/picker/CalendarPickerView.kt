// Stands for CalendarPickerView, the date wheels of the picker library the app was built with (package
// androidx.appcompat.widget.picker, not served): the platform's DatePicker as spinners, between its start and end
// years, which tells its OnDateChangedListener the date the user turns to.
package androidx.appcompat.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import java.util.Calendar

class CalendarPickerView(context: Context, attrs: AttributeSet?) : DatePicker(context, attrs) {

    /** A picked date: [calendar] at its day. */
    class CalendarData(@JvmField val calendar: Calendar)

    fun interface OnDateChangedListener {
        fun onDateChanged(date: CalendarData)
    }

    private var yearStart = 1950
    private var yearEnd = 2099

    fun setYearStart(year: Int) {
        yearStart = year
    }

    fun setYearEnd(year: Int) {
        yearEnd = year
    }

    /** Shows the years from yearStart to yearEnd, on today's date when it lies among them. */
    fun build() {
        minDate = Calendar.getInstance().apply { clear(); set(yearStart, Calendar.JANUARY, 1) }.timeInMillis
        maxDate = Calendar.getInstance().apply { clear(); set(yearEnd, Calendar.DECEMBER, 31) }.timeInMillis
    }

    /** [build] under the other pickers' name. */
    fun initViews() = build()

    /** Turns the wheels to that day ([month] 1 to 12). */
    fun setSelectedDate(year: Int, month: Int, day: Int) = updateDate(year, month - 1, day)

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        setOnDateChangedListener { _, year, month, day ->
            listener.onDateChanged(CalendarData(Calendar.getInstance().apply { clear(); set(year, month, day) }))
        }
    }
}
