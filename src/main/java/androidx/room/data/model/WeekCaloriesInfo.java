/*
 * A serializable holder of one week's data: the month start time, a year-month label, the week's
 * summary, a per-day steps list and per-day workout summaries. Only the steps list can be replaced
 * after construction; the other fields are final.
 */
package androidx.room.data.model;

import java.io.Serializable;
import java.util.List;

/** One week of the calories report: as WeekWorkoutsInfo, with the steps of each day. */
public class WeekCaloriesInfo implements Serializable {
    private final long monthStartTime;
    private final String yearMonth;
    private final WorkoutsInfo workoutsInfo;
    private List<Float> dayStepsInfo;
    private final List<WorkoutsInfo> daysWorkoutsInfo;

    /**
     * Lists are stored as passed, with no copies and no null checks.
     */
    public WeekCaloriesInfo(long monthStartTime, String yearMonth, WorkoutsInfo workoutsInfo, List<Float> dayStepsInfo,
                            List<WorkoutsInfo> daysWorkoutsInfo) {
        this.monthStartTime = monthStartTime;
        this.yearMonth = yearMonth;
        this.workoutsInfo = workoutsInfo;
        this.dayStepsInfo = dayStepsInfo;
        this.daysWorkoutsInfo = daysWorkoutsInfo;
    }

    public long getMonthStartTime() { return monthStartTime; }
    public String getYearMonth() { return yearMonth; }
    public WorkoutsInfo getWorkoutsInfo() { return workoutsInfo; }
    public List<Float> getDayStepsInfo() { return dayStepsInfo; }
    public void setDayStepsInfo(List<Float> dayStepsInfo) { this.dayStepsInfo = dayStepsInfo; }
    public List<WorkoutsInfo> getDaysWorkoutsInfo() { return daysWorkoutsInfo; }
}
