package android.app.dly.detail.workouts.calendar

import android.content.Context
import android.util.AttributeSet
import com.cytevex.widget.calendarview.CalendarView

/** The history's month calendar, marking the days with workouts. */
class WorkoutCalendarView(context: Context, attrs: AttributeSet?) : CalendarView(context, attrs)
