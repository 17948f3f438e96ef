/*
 * Gathers every workout's end time and day on a background thread, then hands them with the
 * fragment's scheme map to CalendarSchemeUpdater on the main thread, which sets up the calendar,
 * its month buttons and its title.
 */
package app.daily.main.detail.workouts

import android.app.dly.detail.workouts.calendar.WorkoutCalendarView
import android.widget.ImageView
import android.widget.TextView
import app.history.CalendarSchemeUpdater
import app.timeutil.DateUtils
import app.workout.WorkoutRepository
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Reads the days with workouts (the latest first) off the main thread, then marks them on the calendar;
 * unless dayOnly, the calendar's months run from the first workout's to today's.
 */
class BindCalendarTask(
    private val fragment: WorkoutHistoryFragment,
    private val dayOnly: Boolean,
    private val calendarView: WorkoutCalendarView,
    private val btnPreMonth: ImageView,
    private val btnNextMonth: ImageView,
    private val tvCalendarTitle: TextView
) : (AnkoAsyncContext<WorkoutHistoryFragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<WorkoutHistoryFragment>) {
        // The range 0 to Long.MAX_VALUE takes every stored workout; only end times are kept.
        val workouts = WorkoutRepository.getWorkoutsBetween(0, Long.MAX_VALUE).map { it.endTime }
        // Days are keyed by start-of-day millis, so workouts ending at 09:00 and 18:00 on one day
        // give one entry.
        val days = workouts.map { DateUtils.getStartOfDayMillis(it) }.distinct()
        // The scheme map is built from the raw end times, not the deduplicated days.
        val schemes = fragment.buildSchemeMap(workouts)
        // Anko holds the fragment weakly and skips this block if it has been collected.
        context.uiThread {
            CalendarSchemeUpdater(dayOnly, calendarView, schemes, days, System.currentTimeMillis(),
                btnPreMonth, btnNextMonth, tvCalendarTitle).invoke(it)
        }
    }
}
