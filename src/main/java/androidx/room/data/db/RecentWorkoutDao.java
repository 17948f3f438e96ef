/*
 * Maps RecentWorkout objects to and from rows of the RECENT_WORKOUT table. The bindValues
 * overloads write the seven fields into a prepared statement in column order, and readEntity and
 * readKey read a cursor row back from a given offset. getKey and updateKeyAfterInsert keep the
 * entity's workout id in step with the row id used as its key. Properties records each column's
 * ordinal, Java type, field name and column name; the ordinals match the cursor offsets and are
 * one less than the bind indexes. A null workout id, last time or progress is left unbound, so it
 * stays SQL NULL after clearBindings.
 */
package androidx.room.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.room.data.model.RecentWorkout;

import org.greenrobot.greendao.internal.DaoConfig;

import app.database.StatementHolder;

import app.db.Dao;
import org.greenrobot.greendao.Property;

import dao.DaoSession;

public class RecentWorkoutDao
  extends Dao
{
  /**
   * Name of the table whose seven columns Properties describes.
   */
  public static final String TABLENAME = "RECENT_WORKOUT";
  
  public RecentWorkoutDao(DaoConfig config, DaoSession session)
  {
    super(config, session);
  }
  
  /**
   * Parameter indexes are 1-based and one above each column's Properties ordinal, so day (ordinal
   * 1) goes to index 2 and isDeleted (ordinal 6) to index 7. clearBindings comes first because a
   * null workout id, last time or progress is skipped rather than bound; without the clear, a
   * reused statement would keep the previous entity's value in that slot.
   */
  @Override
  public void bindValues(SQLiteStatement statement, Object entity)
  {
    entity = (RecentWorkout)entity;
    statement.clearBindings();
    Long value = ((RecentWorkout)entity).getWorkoutId();
    if (value != null) {
      statement.bindLong(1, value.longValue());
    }
    statement.bindLong(2, ((RecentWorkout)entity).getDay());
    value = ((RecentWorkout)entity).getLastTime();
    if (value != null) {
      statement.bindLong(3, value.longValue());
    }
    statement.bindLong(4, ((RecentWorkout)entity).getWorkedCount());
    Float progress = ((RecentWorkout)entity).getProgress();
    if (progress != null) {
      statement.bindDouble(5, progress.floatValue());
    }
    statement.bindLong(6, ((RecentWorkout)entity).getLeftDayCount());
    long l;
    // The boolean is stored as 1 or 0, and readEntity turns any non-zero value back into true.
    if (((RecentWorkout)entity).getIsDeleted()) {
      l = 1L;
    } else {
      l = 0L;
    }
    statement.bindLong(7, l);
  }
  
  /**
   * Does the same binding as the SQLiteStatement overload, but on holder.statement; both must keep
   * the same index order and the same null handling.
   */
  @Override
  public void bindValues(StatementHolder holder, Object entity)
  {
    entity = (RecentWorkout)entity;
    holder.statement.clearBindings();
    long l;
    Long value = ((RecentWorkout)entity).getWorkoutId();
    if (value != null)
    {
      l = value.longValue();
      holder.statement.bindLong(1, l);
    }
    holder.statement.bindLong(2, ((RecentWorkout)entity).getDay());
    value = ((RecentWorkout)entity).getLastTime();
    if (value != null)
    {
      l = value.longValue();
      holder.statement.bindLong(3, l);
    }
    holder.statement.bindLong(4, ((RecentWorkout)entity).getWorkedCount());
    Float progress = ((RecentWorkout)entity).getProgress();
    if (progress != null)
    {
      double d = progress.floatValue();
      holder.statement.bindDouble(5, d);
    }
    holder.statement.bindLong(6, ((RecentWorkout)entity).getLeftDayCount());
    l = 1L;
    if (((RecentWorkout)entity).getIsDeleted())
    {
      holder.statement.bindLong(7, l);
    }
    else
    {
      l = 0L;
      holder.statement.bindLong(7, l);
    }
  }
  
  /**
   * Returns the workout id, which is null both for a null entity and for an entity whose id has
   * not been set.
   */
  @Override
  public Object getKey(Object entity)
  {
    if (entity != null) {
      entity = ((RecentWorkout)entity).getWorkoutId();
    } else {
      entity = null;
    }
    return entity;
  }
  
  /**
   * Reads column offset+n for the property with ordinal n, so with offset 3 the progress (ordinal
   * 4) is read from column 7. Only the three boxed fields are checked with isNull; the int and
   * boolean columns are read directly.
   */
  @Override
  public Object readEntity(Cursor cursor, int offset)
  {
    int index = offset + 0;
    Long workoutId;
    if (cursor.isNull(index)) {
      workoutId = null;
    } else {
      workoutId = Long.valueOf(cursor.getLong(index));
    }
    index = offset + 2;
    Long lastTime;
    if (cursor.isNull(index)) {
      lastTime = null;
    } else {
      lastTime = Long.valueOf(cursor.getLong(index));
    }
    index = offset + 4;
    Float progress;
    if (cursor.isNull(index)) {
      progress = null;
    } else {
      progress = Float.valueOf(cursor.getFloat(index));
    }
    // Constructor arguments follow ordinal order 0 to 6, and isDeleted is true for any non-zero
    // short.
    return new RecentWorkout(workoutId, cursor.getInt(offset + 1), lastTime, cursor.getInt(offset + 3), progress, cursor.getInt(offset + 5), cursor.getShort(offset + 6) != 0);
  }
  
  /**
   * Reads only the key column at offset+0 and returns null when it is SQL NULL.
   */
  @Override
  public Object readKey(Cursor cursor, int offset)
  {
    offset += 0;
    Object key;
    if (cursor.isNull(offset)) {
      key = null;
    } else {
      key = Long.valueOf(cursor.getLong(offset));
    }
    return key;
  }
  
  /**
   * Copies the new row id into the entity's workout id and returns it boxed, so a row id of 42
   * leaves getWorkoutId() returning 42.
   */
  @Override
  public Object updateKeyAfterInsert(Object entity, long rowId)
  {
    ((RecentWorkout)entity).setWorkoutId(Long.valueOf(rowId));
    return Long.valueOf(rowId);
  }
  
  @Override
  public final boolean isUpdatable()
  {
    return true;
  }
  
  /**
   * Holds column metadata: ordinal, Java type, field name, primary-key flag and column name.
   * WorkoutId is the only primary key and maps to _id. The ordinals must match the cursor offsets
   * and bind indexes used above.
   */
  public static class Properties
  {
    public static final Property Day = new Property(1, Integer.TYPE, "day", false, "DAY");
    public static final Property IsDeleted;
    public static final Property LastTime = new Property(2, Long.class, "lastTime", false, "LAST_TIME");
    public static final Property LeftDayCount;
    public static final Property Progress;
    public static final Property WorkedCount = new Property(3, Integer.TYPE, "workedCount", false, "WORKED_COUNT");
    public static final Property WorkoutId = new Property(0, Long.class, "workoutId", true, "_id");
    
    static
    {
      Progress = new Property(4, Float.class, "progress", false, "PROGRESS");
      LeftDayCount = new Property(5, Integer.TYPE, "leftDayCount", false, "LEFT_DAY_COUNT");
      IsDeleted = new Property(6, Boolean.TYPE, "isDeleted", false, "IS_DELETED");
    }
  }
}
