/*
 * Shows the current week, Sunday to Saturday, as seven equal-width text cells.
 * notifyDataSetChanged reads the workouts from the week's Sunday and marks each day. A listener
 * may supply the day labels, and it is called once for each day; a tap goes to ActionClickListener
 * with code 0.
 */
package android.app.dly.view

import app.ui.clicks.ActionClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.workout.WorkoutRepository
import workout.list.ListValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The dashboard's week card: the days of this week, Sunday to Saturday, each with its date and a mark on the days
 * with saved workouts (workout.db). Tapped, it opens the workout history of its listener.
 */
class WeekCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** What the page that holds the week card answers it (the daily library's page names only some of them). */
    interface WeekCardOperateListener {
        /**
         * Every method except isDailyHome and isWeekCardEnabled has a default that returns an
         * empty value or does nothing, so a page only overrides what it uses.
         */
        fun getWeekValues(dateInWeek: Long): ListValue = ListValue("")
        fun isDailyHome(): Boolean
        fun onWeekCardShown() {}
        fun onWeekDataUpdate(dateInWeek: Long, index: Int) {}
        fun onWeekSelectionCleared() {}
        fun isWeekCardEnabled(): Boolean
        fun getWeekTitle(dateInWeek: Long, index: Int): String? = null
        fun openDailyHistory() {}
        fun openWorkoutHistory() {}
        fun createBarData(category: Long): ListValue = ListValue("")
        fun showRecordDialog(category: Long, position: Int) {}
        fun formatRecordTitle(category: Long, position: Int): String? = ""
    }

    @JvmField
    var listener: WeekCardOperateListener? = null
    /**
     * The seven day cells in order, Sunday first.
     */
    private val days = ArrayList<TextView>()

    /** Whether each day of the shown week, Sunday first, has a saved workout. */
    val workoutDays = BooleanArray(7)

    init {
        orientation = HORIZONTAL
        for (i in 0 until 7) {
            val day = TextView(context)
            day.gravity = Gravity.CENTER
            // Width 0 with weight 1 splits the row into seven equal cells.
            addView(day, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            days.add(day)
        }
        setOnClickListener(ActionClickListener(this, 0))
    }

    /**
     * onWeekCardShown runs only if the listener enables the card, and it runs before the first
     * load.
     */
    fun setWeekCardOperateListener(listener: WeekCardOperateListener) {
        this.listener = listener
        if (listener.isWeekCardEnabled()) listener.onWeekCardShown()
        notifyDataSetChanged()
    }

    /** The week read again, under the other version's name. */
    fun reload() = notifyDataSetChanged()

    /** Reads the week's workouts again. */
    fun notifyDataSetChanged() {
        val calendar = Calendar.getInstance()
        // Moves back to this week's Sunday: on a Wednesday (DAY_OF_WEEK 4), it adds 1 − 4 = −3
        // days. The time of day does not change.
        calendar.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        val weekStart = calendar.timeInMillis
        // The entries are read by day position from Sunday; a missing entry counts as no workout.
        val infos = WorkoutRepository.getMonthWorkoutsInfo(weekStart)
        val weekday = SimpleDateFormat("EEE", Locale.getDefault())
        for (i in 0 until 7) {
            val date = calendar.timeInMillis
            workoutDays[i] = (infos.getOrNull(i)?.count ?: 0) > 0
            // The listener's title is used if it gives one; otherwise the short weekday name.
            val label = listener?.getWeekTitle(date, i) ?: weekday.format(date)
            // The cell shows the label, the day of the month and a check mark on days with a
            // workout, each on its own line; for example "Wed\n14\n✓".
            days[i].text = "$label\n${calendar.get(Calendar.DAY_OF_MONTH)}${if (workoutDays[i]) "\n✓" else ""}"
            // The listener is told about each day after that day's cell is filled.
            listener?.onWeekDataUpdate(date, i)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
    }
}
