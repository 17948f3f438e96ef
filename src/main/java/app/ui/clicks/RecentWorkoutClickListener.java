/*
 * Handles a click on a week calendar's recent workout. It passes the first entry's workout id and
 * day to the listener from getWeekCardOperateListener, and does nothing when that listener is
 * null.
 */
package app.ui.clicks;

import android.app.dly.view.WeekCalendarView;
import android.view.View;

import androidx.room.data.model.RecentWorkout;

import java.util.List;

public final class RecentWorkoutClickListener implements View.OnClickListener {
    public final WeekCalendarView calendarView;
    public final List recentWorkouts;

    public RecentWorkoutClickListener(WeekCalendarView calendarView, List recentWorkouts) {
        this.calendarView = calendarView;
        this.recentWorkouts = recentWorkouts;
    }

    @Override
    public final void onClick(View view) {
        WeekCalendarView calendarView = this.calendarView;
        List recentWorkouts = this.recentWorkouts;
        fq.j_2.j(calendarView, "this$0");
        WeekCalendarView.a_2 weekCardOperateListener = calendarView.getWeekCardOperateListener();
        if (weekCardOperateListener != null) {
            // recentWorkouts must not be empty, since get(0) throws IndexOutOfBoundsException on
            // an empty list; the id is unboxed to a long before the call.
            Number workoutId = ((RecentWorkout) recentWorkouts.get(0)).getWorkoutId();
            fq.j_2.i(workoutId, "recentWorkouts[0].workoutId");
            weekCardOperateListener.v(workoutId.longValue(), ((RecentWorkout) recentWorkouts.get(0)).getDay());
        }
    }
}
