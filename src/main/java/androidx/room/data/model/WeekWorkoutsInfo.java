/*
 * Holds one week of the workout history as a bundle that does not change: the month's start time
 * and label, the week's totals, its workouts and the totals of each day. Every field is set once
 * through the constructor and read back through getters. The getters hand out the stored lists
 * themselves, so a caller that changes them changes this object.
 */
package androidx.room.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One week of the history: the month it belongs to (yearMonth is the month's label, or "" when an
 * earlier week already shows it), its totals, its workouts and the totals of each of its days.
 */
public class WeekWorkoutsInfo implements Serializable {
    private final long monthStartTime;
    private final String yearMonth;
    private final WorkoutsInfo workoutsInfo;
    private final List<Workout> workouts;
    private final List<WorkoutsInfo> daysWorkoutsInfo;

    public WeekWorkoutsInfo(long monthStartTime, String yearMonth, WorkoutsInfo workoutsInfo, List<Workout> workouts,
                            List<WorkoutsInfo> daysWorkoutsInfo) {
        this.monthStartTime = monthStartTime;
        this.yearMonth = yearMonth;
        this.workoutsInfo = workoutsInfo;
        this.workouts = workouts;
        this.daysWorkoutsInfo = daysWorkoutsInfo;
    }

    /**
     * Starts the per-day totals as a new empty ArrayList, so a week built without them still
     * returns a non-null list that can be filled later.
     */
    public WeekWorkoutsInfo(long monthStartTime, String yearMonth, WorkoutsInfo workoutsInfo, List<Workout> workouts) {
        this(monthStartTime, yearMonth, workoutsInfo, workouts, new ArrayList<>());
    }

    public long getMonthStartTime() { return monthStartTime; }
    public String getYearMonth() { return yearMonth; }
    public WorkoutsInfo getWorkoutsInfo() { return workoutsInfo; }
    public List<Workout> getWorkouts() { return workouts; }
    public List<WorkoutsInfo> getDaysWorkoutsInfo() { return daysWorkoutsInfo; }
}
