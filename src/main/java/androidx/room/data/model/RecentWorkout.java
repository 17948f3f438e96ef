/*
 * A serializable bean of one workout's latest history entry, with a getter and setter for each
 * field and no checks. The seven-argument constructor takes every field in the order the fields
 * are declared.
 */
package androidx.room.data.model;

import java.io.Serializable;

/**
 * The last state of a workout the user did: its day, when, how many times, the plan's progress and
 * days left. Stored in RECENT_WORKOUT with workoutId as the key.
 */
public class RecentWorkout implements Serializable {
    /**
     * Boxed fields may be null; the no-argument constructor leaves them null and the rest 0 or
     * false.
     */
    private Long workoutId;
    private int day;
    private Long lastTime;
    private int workedCount;
    private Float progress;
    private int leftDayCount;
    private boolean isDeleted;

    public RecentWorkout() {
    }

    /** A first record of a workout: done once. */
    public RecentWorkout(Long workoutId, int day, Long lastTime, Float progress, int leftDayCount) {
        // Delegates with workedCount 1 and isDeleted false.
        this(workoutId, day, lastTime, 1, progress, leftDayCount, false);
    }

    /** RecentWorkoutDao.readEntity passes the columns in this order. */
    public RecentWorkout(Long workoutId, int day, Long lastTime, int workedCount, Float progress, int leftDayCount,
                         boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.lastTime = lastTime;
        this.workedCount = workedCount;
        this.progress = progress;
        this.leftDayCount = leftDayCount;
        this.isDeleted = isDeleted;
    }

    public Long getWorkoutId() { return workoutId; }
    public void setWorkoutId(Long workoutId) { this.workoutId = workoutId; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public Long getLastTime() { return lastTime; }
    public void setLastTime(Long lastTime) { this.lastTime = lastTime; }
    public int getWorkedCount() { return workedCount; }
    public void setWorkedCount(int workedCount) { this.workedCount = workedCount; }
    public Float getProgress() { return progress; }
    public void setProgress(Float progress) { this.progress = progress; }
    public int getLeftDayCount() { return leftDayCount; }
    public void setLeftDayCount(int leftDayCount) { this.leftDayCount = leftDayCount; }
    public boolean getIsDeleted() { return isDeleted; }
    public void setIsDeleted(boolean isDeleted) { this.isDeleted = isDeleted; }
}
