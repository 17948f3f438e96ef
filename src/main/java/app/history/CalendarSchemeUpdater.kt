package app.history

import android.app.dly.detail.workouts.calendar.WorkoutCalendarView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevex.widget.calendarview.CalendarLayout
import com.cytevex.widget.calendarview.MonthViewPager
import com.cytevex.widget.calendarview.WeekViewPager
import com.cytevex.widget.calendarview.YearViewPager
import dk.a_2
import dk.c_2
import app.timeutil.DateUtils
import kotlin.math.max

class CalendarSchemeUpdater(
    val resetCalendar: Boolean,
    val calendarView: WorkoutCalendarView,
    val schemeDates: HashMap<String, a_2>,
    val workoutDays: List<Long>,
    val startDate: Long,
    val prevButton: ImageView,
    val nextButton: ImageView,
    val toolbarTitle: TextView
) : (LocaleResolver) -> Unit {

    override fun invoke(fragment: LocaleResolver) {
        if (resetCalendar) {
            calendarView.e()
            calendarView.setSchemeDate(schemeDates)
        } else {
            calendarView.setSchemeDate(schemeDates)
            var startDate = startDate
            startDate = if (workoutDays.isEmpty()) {
                startDate
            } else {
                val firstDay: Long = workoutDays[0]
                max(firstDay, startDate)
            }
            if (workoutDays.isEmpty()) {
                prevButton.visibility = View.INVISIBLE
                nextButton.visibility = View.INVISIBLE
            } else {
                val lastDay = workoutDays.last()
                if (lastDay < DateUtils.getMonthStartMillis(startDate)) {
                    prevButton.visibility = View.VISIBLE
                    nextButton.visibility = View.VISIBLE
                    val year = DateUtils.getYear(lastDay)
                    val month = DateUtils.getMonth(lastDay)
                    val currentYear = DateUtils.getYear(startDate)
                    val currentMonth = DateUtils.getMonth(startDate)
                    if ("$year" + "" + (if (month < 10) "0$month" else month) + ""
                        + "01"
                        <= "$currentYear" + "" + (if (currentMonth < 10) "0$currentMonth" else currentMonth) + ""
                        + "31"
                    ) {
                        // Restrict the calendar range from the month of the last workout to the month of the start date
                        val delegate = calendarView.a
                        delegate.U = year
                        delegate.W = month
                        delegate.Y = 1
                        delegate.V = currentYear
                        delegate.X = currentMonth
                        delegate.Z = 31
                        val currentDate = delegate.f0
                        delegate.j0 = (currentDate.a - year) * 12 + currentDate.b_4 - month
                        calendarView.c.C()
                        calendarView.n.z()
                        calendarView.b.C()
                        // Move the selection back into the range when it falls outside
                        if (!calendarView.a(calendarView.a.w0)) {
                            calendarView.a.w0 = calendarView.a.d()
                            calendarView.a.f()
                            calendarView.a.x0 = calendarView.a.w0
                        }

                        val weekPager: WeekViewPager = calendarView.c
                        weekPager.o0 = true
                        weekPager.C()
                        weekPager.o0 = false
                        if (weekPager.visibility == View.VISIBLE) {
                            weekPager.s0 = true
                            val selected = weekPager.q0.w0
                            weekPager.E(selected, false)
                            val innerListener = weekPager.q0.q0
                            if (innerListener != null) {
                                (innerListener as com.cytevex.widget.calendarview.h).b(selected, false)
                            }
                            val selectListener = weekPager.q0.m0
                            selectListener?.a(selected, false)
                            val week = c_2.p(selected, weekPager.q0.b)
                            weekPager.r0.l(week)
                        }

                        val monthPager: MonthViewPager = calendarView.b
                        monthPager.o0 = true
                        monthPager.C()
                        monthPager.o0 = false
                        if (monthPager.visibility == View.VISIBLE) {
                            monthPager.x0 = false
                            val monthDelegate = monthPager.q0
                            val selected = monthDelegate.w0
                            val position = (selected.a - monthDelegate.U) * 12 + selected.b_4 - monthDelegate.W
                            monthPager.x(position, false)
                            val monthView: com.cytevex.widget.calendarview.a_2? =
                                monthPager.findViewWithTag(position)
                            if (monthView != null) {
                                monthView.setSelectedCalendar(monthPager.q0.x0)
                                monthView.invalidate()
                                val calendarLayout: CalendarLayout? = monthPager.u0
                                calendarLayout?.k(monthView.j(monthPager.q0.x0))
                            }
                            if (monthPager.u0 != null) {
                                val week = c_2.p(selected, monthPager.q0.b)
                                monthPager.u0.l(week)
                            }
                            val innerListener = monthPager.q0.q0
                            if (innerListener != null) {
                                (innerListener as com.cytevex.widget.calendarview.h).a(selected, false)
                            }
                            val selectListener = monthPager.q0.m0
                            selectListener?.a(selected, false)
                            monthPager.F()
                        }

                        val yearPager: YearViewPager = calendarView.n
                        yearPager.m0 = true
                        yearPager.z()
                        yearPager.m0 = false
                    }
                } else {
                    prevButton.visibility = View.INVISIBLE
                    nextButton.visibility = View.INVISIBLE
                }
            }
            calendarView.setOnMonthChangeListener(
                MonthChangeListener(toolbarTitle, workoutDays, prevButton, startDate, nextButton)
            )
            calendarView.d()
        }
    }
}
