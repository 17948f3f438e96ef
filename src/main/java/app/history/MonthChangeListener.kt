/*
 * Calendar month listener that sets the toolbar title for the month shown, and shows or hides the
 * previous and next arrows by comparing month counts.
 */
package app.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.timeutil.DateUtils
import com.cytevex.widget.calendarview.CalendarView
import core.shared.util.misc.helpers.ActivityUtils
import java.util.Calendar

/**
 * The history calendar's month: its title, the arrow back while a month with workouts lies before it
 * (the first workout's), and the arrow on while it is before the start date's month.
 */
class MonthChangeListener(
    val toolbarTitle: TextView,
    val workoutDays: List<Long>,
    val prevButton: ImageView,
    val startDate: Long,
    val nextButton: ImageView
) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        calendar.clear()
        // month arrives 1-based, while Calendar months start at 0; clear() first drops the current
        // time of day.
        calendar.set(year, month - 1, 1)
        toolbarTitle.text = ActivityUtils.formatMonthTitle(calendar.timeInMillis, false, 1)
        val shown = year * 12 + month
        // Months count as year*12+month, so December is one less than the next January. The last
        // entry of workoutDays is taken as the earliest, and with no entries the back arrow hides.
        val first = workoutDays.lastOrNull()?.let { DateUtils.getYear(it) * 12 + DateUtils.getMonth(it) } ?: shown
        val last = DateUtils.getYear(startDate) * 12 + DateUtils.getMonth(startDate)
        prevButton.visibility = if (shown > first) View.VISIBLE else View.INVISIBLE
        nextButton.visibility = if (shown < last) View.VISIBLE else View.INVISIBLE
    }
}
