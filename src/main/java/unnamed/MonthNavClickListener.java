/*
 * Each arrow's listener holds a mode and the calendar it moves. A tap scrolls the calendar to the
 * next month for mode 0 and to the previous month for any other mode.
 */
package unnamed;

import android.view.View;

import com.cytevex.widget.calendarview.CalendarView;

/** The calendar's month arrows: mode 0 shows the next month, 1 the one before. */
public final class MonthNavClickListener implements View.OnClickListener {
    public final int mode;
    public final CalendarView calendarView;

    public MonthNavClickListener(int mode, CalendarView calendarView) {
        this.mode = mode;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            calendarView.scrollToNext();
        } else {
            calendarView.scrollToPre();
        }
    }
}
