/*
 * Holds one workout session's timing, progress and calorie totals, together with a deletion flag;
 * WorkoutDao writes and reads each of its twelve fields as a table column. The short constructor
 * fills in the derived fields and delegates to the full one, which WorkoutDao.readEntity also uses
 * when rebuilding rows. getDuration adds exercise and rest time, and getType reports a fixed value
 * through IWorkoutModel.
 */
package androidx.room.data.model;

import java.io.Serializable;

import app.timeutil.DateUtils;

public class Workout
  implements Serializable, IWorkoutModel
{
  /**
   * Fixed serialization version; changing it makes previously serialized Workout objects fail to
   * deserialize.
   */
  private static final long serialVersionUID = -828560997359093804L;
  private double calories;
  private int curActionIndex;
  private long date;
  private int day;
  private long endTime;
  private int exerciseTime;
  private boolean isDeleted;
  private int restTime;
  private long startTime;
  private int totalActionCount;
  private long updateTime;
  private long workoutId;
  
  /**
   * Leaves every field at zero or false.
   */
  public Workout() {}
  
  // The date is derived from the end time, which also serves as the update time.
  public Workout(long workoutId, int day, long startTime, long endTime, int exerciseTime, int restTime, int curActionIndex, int totalActionCount, double calories)
  {
    // New workouts built here always start with isDeleted false; the other arguments pass through
    // in the same order.
    this(workoutId, day, startTime, endTime, DateUtils.getStartOfDayMillis(endTime), exerciseTime, restTime, curActionIndex, totalActionCount, calories, endTime, false);
  }
  
  /**
   * Stores every value as given, with no checks; WorkoutDao.readEntity passes columns here in
   * ordinal order.
   */
  public Workout(long workoutId, int day, long startTime, long endTime, long date, int exerciseTime, int restTime, int curActionIndex, int totalActionCount, double calories, long updateTime, boolean isDeleted)
  {
    this.workoutId = workoutId;
    this.day = day;
    this.startTime = startTime;
    this.endTime = endTime;
    this.date = date;
    this.exerciseTime = exerciseTime;
    this.restTime = restTime;
    this.curActionIndex = curActionIndex;
    this.totalActionCount = totalActionCount;
    this.calories = calories;
    this.updateTime = updateTime;
    this.isDeleted = isDeleted;
  }
  
  public double getCalories()
  {
    return calories;
  }
  
  public int getCurActionIndex()
  {
    return curActionIndex;
  }
  
  public long getDate()
  {
    return date;
  }
  
  public int getDay()
  {
    return day;
  }
  
  /**
   * Adds the two int fields in int arithmetic and then widens the result to long; for example,
   * exerciseTime 1200 and restTime 300 give 1500.
   */
  public long getDuration()
  {
    return exerciseTime + restTime;
  }
  
  public long getEndTime()
  {
    return endTime;
  }
  
  public int getExerciseTime()
  {
    return exerciseTime;
  }
  
  public boolean getIsDeleted()
  {
    return isDeleted;
  }
  
  public int getRestTime()
  {
    return restTime;
  }
  
  public long getStartTime()
  {
    return startTime;
  }
  
  public int getTotalActionCount()
  {
    return totalActionCount;
  }
  
  /**
   * Returns 10 for every Workout, whatever its fields hold.
   */
  @Override
  public int getType()
  {
    return 10;
  }
  
  public long getUpdateTime()
  {
    return updateTime;
  }
  
  public long getWorkoutId()
  {
    return workoutId;
  }
  
  public void setCalories(double calories)
  {
    this.calories = calories;
  }
  
  public void setCurActionIndex(int curActionIndex)
  {
    this.curActionIndex = curActionIndex;
  }
  
  public void setDate(long date)
  {
    this.date = date;
  }
  
  public void setDay(int day)
  {
    this.day = day;
  }
  
  /**
   * WorkoutDao uses endTime as the entity key, so changing it changes the key that
   * WorkoutDao.getKey reports.
   */
  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }
  
  public void setExerciseTime(int exerciseTime)
  {
    this.exerciseTime = exerciseTime;
  }
  
  public void setIsDeleted(boolean isDeleted)
  {
    this.isDeleted = isDeleted;
  }
  
  public void setRestTime(int restTime)
  {
    this.restTime = restTime;
  }
  
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }
  
  public void setTotalActionCount(int totalActionCount)
  {
    this.totalActionCount = totalActionCount;
  }
  
  public void setUpdateTime(long updateTime)
  {
    this.updateTime = updateTime;
  }
  
  /**
   * The int is widened to long, so this stores the same value as the long overload.
   */
  public void setWorkoutId(int workoutId)
  {
    this.workoutId = workoutId;
  }
  
  public void setWorkoutId(long workoutId)
  {
    this.workoutId = workoutId;
  }
}
