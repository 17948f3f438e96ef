/*
 * Maps Workout objects to and from the twelve columns of the WORKOUT table. bindValues writes each
 * field into a statement in ordinal order, readEntity rebuilds a Workout from a cursor row through
 * its full constructor, and Properties records each column's ordinal, type and name. Every field
 * is a primitive, so each parameter is bound on every call and no isNull checks are made. The key
 * is the end time rather than the workout id: getKey, readKey and updateKeyAfterInsert all read or
 * write endTime, and WorkoutId is an ordinary WORKOUT_ID column.
 */
package androidx.room.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.room.data.model.Workout;

import org.greenrobot.greendao.internal.DaoConfig;

import app.database.StatementHolder;

import app.db.Dao;
import org.greenrobot.greendao.Property;

import dao.DaoSession;

public class WorkoutDao
  extends Dao
{
  public static final String TABLENAME = "WORKOUT";
  
  public WorkoutDao(DaoConfig config, DaoSession session)
  {
    super(config, session);
  }
  
  /**
   * The bind index is the Properties ordinal plus one; for example endTime (ordinal 3) is bound at
   * 4 and date (ordinal 4) at 5. All twelve slots are bound, so no slot keeps a value from a
   * previous entity.
   */
  @Override
  public void bindValues(SQLiteStatement statement, Object entity)
  {
    entity = (Workout)entity;
    statement.clearBindings();
    statement.bindLong(1, ((Workout)entity).getWorkoutId());
    statement.bindLong(2, ((Workout)entity).getDay());
    statement.bindLong(3, ((Workout)entity).getStartTime());
    statement.bindLong(4, ((Workout)entity).getEndTime());
    statement.bindLong(5, ((Workout)entity).getDate());
    statement.bindLong(6, ((Workout)entity).getExerciseTime());
    statement.bindLong(7, ((Workout)entity).getRestTime());
    statement.bindLong(8, ((Workout)entity).getCurActionIndex());
    statement.bindLong(9, ((Workout)entity).getTotalActionCount());
    statement.bindDouble(10, ((Workout)entity).getCalories());
    statement.bindLong(11, ((Workout)entity).getUpdateTime());
    long l;
    // isDeleted is stored as 1 or 0 and read back as true for any non-zero value.
    if (((Workout)entity).getIsDeleted()) {
      l = 1L;
    } else {
      l = 0L;
    }
    statement.bindLong(12, l);
  }
  
  /**
   * Uses the same column order as the SQLiteStatement overload, through holder.statement; change
   * both together.
   */
  @Override
  public void bindValues(StatementHolder holder, Object entity)
  {
    entity = (Workout)entity;
    holder.statement.clearBindings();
    long l = ((Workout)entity).getWorkoutId();
    holder.statement.bindLong(1, l);
    l = ((Workout)entity).getDay();
    holder.statement.bindLong(2, l);
    l = ((Workout)entity).getStartTime();
    holder.statement.bindLong(3, l);
    l = ((Workout)entity).getEndTime();
    holder.statement.bindLong(4, l);
    l = ((Workout)entity).getDate();
    holder.statement.bindLong(5, l);
    l = ((Workout)entity).getExerciseTime();
    holder.statement.bindLong(6, l);
    l = ((Workout)entity).getRestTime();
    holder.statement.bindLong(7, l);
    l = ((Workout)entity).getCurActionIndex();
    holder.statement.bindLong(8, l);
    l = ((Workout)entity).getTotalActionCount();
    holder.statement.bindLong(9, l);
    double d = ((Workout)entity).getCalories();
    holder.statement.bindDouble(10, d);
    l = ((Workout)entity).getUpdateTime();
    holder.statement.bindLong(11, l);
    l = 1L;
    if (((Workout)entity).getIsDeleted())
    {
      holder.statement.bindLong(12, l);
    }
    else
    {
      l = 0L;
      holder.statement.bindLong(12, l);
    }
  }
  
  // The end time serves as the row key (_id).
  @Override
  public Object getKey(Object entity)
  {
    // For a non-null entity the key is never null, because endTime is a primitive long.
    if (entity != null) {
      entity = Long.valueOf(((Workout)entity).getEndTime());
    } else {
      entity = null;
    }
    return entity;
  }
  
  @Override
  public Object readEntity(Cursor cursor, int offset)
  {
    // Arguments run in ordinal order 0 to 11 to match the twelve-argument Workout constructor. The
    // stored date and update time are taken as read, not recomputed from the end time.
    Workout workout = new Workout(cursor.getLong(offset + 0), cursor.getInt(offset + 1), cursor.getLong(offset + 2), cursor.getLong(offset + 3), cursor.getLong(offset + 4), cursor.getInt(offset + 5), cursor.getInt(offset + 6), cursor.getInt(offset + 7), cursor.getInt(offset + 8), cursor.getDouble(offset + 9), cursor.getLong(offset + 10), cursor.getShort(offset + 11) != 0);
    return workout;
  }
  
  @Override
  public Object readKey(Cursor cursor, int offset)
  {
    // Reads the end time column (ordinal 3), so with offset 0 the key comes from column 3 and with
    // offset 12 from column 15.
    return Long.valueOf(cursor.getLong(offset + 3));
  }
  
  /**
   * Writes the new row id into endTime, replacing the entity's previous end time, and returns it
   * boxed; a row id of 5000 leaves getEndTime() at 5000.
   */
  @Override
  public Object updateKeyAfterInsert(Object entity, long rowId)
  {
    ((Workout)entity).setEndTime(rowId);
    return Long.valueOf(rowId);
  }
  
  @Override
  public final boolean isUpdatable()
  {
    return true;
  }
  
  /**
   * EndTime (ordinal 3) is the primary key mapped to _id, matching getKey and readKey; the other
   * eleven properties are plain columns.
   */
  public static class Properties
  {
    public static final Property Calories = new Property(9, Double.TYPE, "calories", false, "CALORIES");
    public static final Property CurActionIndex = new Property(7, Integer.TYPE, "curActionIndex", false, "CUR_ACTION_INDEX");
    public static final Property Date = new Property(4, Long.TYPE, "date", false, "DATE");
    public static final Property Day;
    public static final Property EndTime = new Property(3, Long.TYPE, "endTime", true, "_id");
    public static final Property ExerciseTime;
    public static final Property IsDeleted;
    public static final Property RestTime;
    public static final Property StartTime = new Property(2, Long.TYPE, "startTime", false, "START_TIME");
    public static final Property TotalActionCount;
    public static final Property UpdateTime;
    public static final Property WorkoutId = new Property(0, Long.TYPE, "workoutId", false, "WORKOUT_ID");
    
    static
    {
      Day = new Property(1, Integer.TYPE, "day", false, "DAY");
      ExerciseTime = new Property(5, Integer.TYPE, "exerciseTime", false, "EXERCISE_TIME");
      RestTime = new Property(6, Integer.TYPE, "restTime", false, "REST_TIME");
      TotalActionCount = new Property(8, Integer.TYPE, "totalActionCount", false, "TOTAL_ACTION_COUNT");
      UpdateTime = new Property(10, Long.TYPE, "updateTime", false, "UPDATE_TIME");
      IsDeleted = new Property(11, Boolean.TYPE, "isDeleted", false, "IS_DELETED");
    }
  }
}
