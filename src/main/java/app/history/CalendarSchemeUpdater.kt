/*
 * Applies prepared workout markers to the calendar and, unless a reset is requested, also sets its
 * navigable range and arrow visibility. With resetCalendar true, invoke only replaces the markers.
 * Otherwise it also computes an effective start date, installs a MonthChangeListener built from
 * that date and scrolls to the current month.
 */
package app.history

import android.app.dly.detail.workouts.calendar.WorkoutCalendarView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.widget.calendar.model.CalendarDay
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import app.timeutil.DateUtils
import kotlin.math.max

class CalendarSchemeUpdater(
    val resetCalendar: Boolean,
    val calendarView: WorkoutCalendarView,
    val schemeDates: HashMap<String, CalendarDay>,
    val workoutDays: List<Long>,
    val startDate: Long,
    val prevButton: ImageView,
    val nextButton: ImageView,
    val toolbarTitle: TextView
) : (WorkoutHistoryFragment) -> Unit {

    override fun invoke(fragment: WorkoutHistoryFragment) {
        if (resetCalendar) {
            calendarView.clearSchemeDate()
            calendarView.setSchemeDate(schemeDates)
        } else {
            // Without a reset, the markers are set without clearing the old ones first.
            calendarView.setSchemeDate(schemeDates)
            var startDate = startDate
            startDate = if (workoutDays.isEmpty()) {
                startDate
            } else {
                val firstDay: Long = workoutDays[0]
                // The effective start is never earlier than workoutDays[0].
                max(firstDay, startDate)
            }
            if (workoutDays.isEmpty()) {
                prevButton.visibility = View.INVISIBLE
                nextButton.visibility = View.INVISIBLE
            } else {
                val lastDay = workoutDays.last()
                // The arrows show only when the last workout day lies before the month start of
                // the effective start date; otherwise both are hidden.
                if (lastDay < DateUtils.getMonthStartMillis(startDate)) {
                    prevButton.visibility = View.VISIBLE
                    nextButton.visibility = View.VISIBLE
                    val year = DateUtils.getYear(lastDay)
                    val month = DateUtils.getMonth(lastDay)
                    val currentYear = DateUtils.getYear(startDate)
                    val currentMonth = DateUtils.getMonth(startDate)
                    // Builds yyyyMMdd-style strings with the month zero-padded so that comparing
                    // the strings follows calendar order. For example, month 5 becomes "05",
                    // giving year + "0501", which is compared against the current year and month +
                    // "31".
                    if ("$year" + "" + (if (month < 10) "0$month" else month) + ""
                        + "01"
                        <= "$currentYear" + "" + (if (currentMonth < 10) "0$currentMonth" else currentMonth) + ""
                        + "31"
                    ) {
                        // Restrict the calendar range from the month of the last workout to the month of the start date
                        calendarView.setRange(year, month, 1, currentYear, currentMonth, 31)
                    }
                } else {
                    prevButton.visibility = View.INVISIBLE
                    nextButton.visibility = View.INVISIBLE
                }
            }
            // The listener receives the adjusted start date, not the constructor value.
            calendarView.setOnMonthChangeListener(
                MonthChangeListener(toolbarTitle, workoutDays, prevButton, startDate, nextButton)
            )
            calendarView.scrollToCurrent()
        }
    }
}
