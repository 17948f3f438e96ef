/*
 * A mutable bean of workout totals over a time window: callers set the window's bounds, the count,
 * the summed time and the calories through setters, and every field is zero until set.
 */
package androidx.room.data.model;

import java.io.Serializable;

/** Totals of the workouts whose end time falls in [startTime, endTime]. */
public class WorkoutsInfo implements Serializable {
    private long startTime;
    private long endTime;
    private int count;
    /**
     * Summed duration of the counted workouts, in whatever unit the caller stores.
     */
    private long time;
    private double calories;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public double getCalories() { return calories; }
    public void setCalories(double calories) { this.calories = calories; }
}
