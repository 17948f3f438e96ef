/*
 * Stores and queries workout records through a static greenDAO session that initDatabase builds
 * over the workout.db SQLite file. Many methods return an empty list, 0 or null, or do nothing,
 * while that session is null. The three weekly pagers start from the week of today, or from
 * shiftWeeksEnd applied to the given page entry's end time. They step through weeks with
 * shiftWeeksStart while the week start is not before the week of the first record. For each week
 * they call queryWorkoutsInfo for its totals and then getMonthWorkoutsInfo or getWorkoutsBetween
 * for the detail. Recent workouts live in a second table, where saveRecentWorkout inserts an id
 * once and later updates it with a raised count.
 */
package app.workout;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.data.db.RecentWorkoutDao;
import androidx.room.data.db.WorkoutDao;
import androidx.room.data.model.RecentWorkout;
import androidx.room.data.model.WeekCaloriesInfo;
import androidx.room.data.model.WeekWorkoutsInfo;
import androidx.room.data.model.Workout;
import androidx.room.data.model.WorkoutsInfo;

import app.timeutil.DateUtils;

import dao.DaoSession;
import dao.DatabaseHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import ranges.TimeRange;

import steps.StepSource;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkoutRepository {
    /**
     * Shared session set only by initDatabase. It stays null if initDatabase was never called or
     * threw before the assignment.
     */
    public static DaoSession database;

    /**
     * Inserts the workout as a new row. The call is silently dropped while no session exists.
     */
    public static void saveWorkout(Workout workout) {
        if (database == null) {
            return;
        }
        database.workoutDao.insert(workout);
    }

    /**
     * Builds up to page weekly entries, one per week that has a non-deleted workout or a positive
     * step sum from stepSource. pageInfo, when non-null, sets the starting week from its end time
     * and supplies the month of the entry before the first new one.
     */
    public static List<WeekCaloriesInfo> getWeekCalories(
            WeekCaloriesInfo pageInfo, int page, StepSource stepSource
    ) {
        // The first page starts at today's midnight; getWeekStartMillis below snaps it to the
        // start of its week.
        long start = DateUtils.getStartOfDayMillis(System.currentTimeMillis());
        if (pageInfo != null) {
            start = DateUtils.shiftWeeksEnd(pageInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        Workout firstWorkout = getFirstWorkout();
        long firstSportTime = stepSource.getFirstStepTime();
        // There is nothing to page through when there is no workout and no first step time above
        // 0.
        if (firstWorkout == null && firstSportTime <= 0) {
            return new ArrayList<>();
        }


        // firstTime is the earlier of the first workout's start and the first step time, ignoring
        // a step time of 0 or less. Example: workout start 1000 and step time 800 give 800;
        // workout start 1000 and step time 0 give 1000; no workout and step time 800 give 800.
        long firstTime = 0;
        if (firstWorkout != null) {
            if (firstSportTime > 0 && firstWorkout.getStartTime() > firstSportTime) {
                firstTime = firstSportTime;
            } else {
                firstTime = firstWorkout.getStartTime();
            }
        } else if (firstSportTime > 0) {
            firstTime = firstSportTime;
        }
        long firstWeek = DateUtils.getWeekStartMillis(firstTime);

        List<WeekCaloriesInfo> result = new ArrayList<>();
        WeekCaloriesInfo lastInfo = null;
        long time = DateUtils.getWeekStartMillis(start);

        // The walk ends at the week holding the earliest record, since firstWeek is that record's
        // week start.
        while (time >= firstWeek) {
            long weekEnd = DateUtils.getWeekEndMillis(time);

            WorkoutsInfo workoutsInfo = queryWorkoutsInfo(time, weekEnd);
            List<Float> dayStepsInfo = stepSource.getDaySteps(time, weekEnd);

            // Weeks with no workouts and a zero step sum add no entry and do not count toward
            // page.
            if (workoutsInfo.getCount() > 0 || CollectionsKt.sumOfFloat(dayStepsInfo) > 0) {
                long month = DateUtils.getMonthStartMillis(time);
                // lastMonth is the month of the previous entry. On the first page with no entry
                // yet it is 0, so the first entry always differs from it and gets a label.
                long lastMonth = lastInfo == null
                        ? (pageInfo == null ? 0 : pageInfo.getMonthStartTime())
                        : lastInfo.getMonthStartTime();
                List<WorkoutsInfo> monthInfo = getMonthWorkoutsInfo(time);
                // Only the first entry of each month carries the formatted month label; later
                // weeks of the same month get an empty label.
                if (month != lastMonth) {
                    lastInfo = new WeekCaloriesInfo(
                            month, DateUtils.formatDateDefault(month), workoutsInfo,
                            new ArrayList<>(), monthInfo
                    );
                } else {
                    lastInfo = new WeekCaloriesInfo(
                            month, "", workoutsInfo,
                            new ArrayList<>(), monthInfo);
                }
                // The empty list passed to the constructor is replaced only when step data exists
                // for the week.
                if (dayStepsInfo != null && !dayStepsInfo.isEmpty()) {
                    lastInfo.setDayStepsInfo(dayStepsInfo);
                }
                result.add(lastInfo);
                // page counts entries here. For a page of 0 or less, size never equals it after an
                // add, so the loop runs all the way to the first week.
                if (result.size() == page) {
                    break;
                }
            }
            time = DateUtils.shiftWeeksStart(time, 1);
        }
        return result;
    }

    /**
     * Same paging as getWeekCalories, but only non-deleted workouts count: a week needs at least
     * one workout to be kept, and the walk stops at the week of the first workout.
     */
    public static List<WeekWorkoutsInfo> getWeekWorkouts(WeekWorkoutsInfo pageInfo, int page) {
        long start = DateUtils.getStartOfDayMillis(System.currentTimeMillis());
        if (pageInfo != null) {
            start = DateUtils.shiftWeeksEnd(pageInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        Workout firstWorkout = getFirstWorkout();

        if (firstWorkout == null) {
            return new ArrayList<>();
        }

        // The lower bound is the week containing the first workout's start time, where the first
        // workout is the one with the earliest end time.
        long firstTime = DateUtils.getWeekStartMillis(firstWorkout.getStartTime());

        List<WeekWorkoutsInfo> result = new ArrayList<>();
        WeekWorkoutsInfo lastInfo = null;
        long time = DateUtils.getWeekStartMillis(start);

        while (time >= firstTime) {
            long weekEnd = DateUtils.getWeekEndMillis(time);

            WorkoutsInfo workoutsInfo = queryWorkoutsInfo(time, weekEnd);

            if (workoutsInfo.getCount() > 0) {
                long month = DateUtils.getMonthStartMillis(time);
                long lastMonth = lastInfo == null
                        ? (pageInfo == null ? 0 : pageInfo.getMonthStartTime())
                        : lastInfo.getMonthStartTime();

                List<WorkoutsInfo> monthInfo = getMonthWorkoutsInfo(time);

                if (month != lastMonth) {
                    lastInfo = new WeekWorkoutsInfo(month, DateUtils.formatDateDefault(month),
                            workoutsInfo, new ArrayList<>(), monthInfo
                    );
                } else {
                    lastInfo = new WeekWorkoutsInfo(month, "",
                            workoutsInfo, new ArrayList<>(), monthInfo
                    );
                }

                result.add(lastInfo);
                if (result.size() == page) {
                    break;
                }
            }
            time = DateUtils.shiftWeeksStart(time, 1);
        }
        return result;
    }


    /**
     * Like getWeekWorkouts, but each entry carries that week's workout list instead of the
     * per-range month breakdown, and page limits the number of workouts rather than the number of
     * weeks.
     */
    public static List<WeekWorkoutsInfo> getWeekWorkoutsWithDetails(WeekWorkoutsInfo pageInfo, int page) {
        long start = DateUtils.getStartOfDayMillis(System.currentTimeMillis());
        if (pageInfo != null) {
            start = DateUtils.shiftWeeksEnd(pageInfo.getWorkoutsInfo().getEndTime(), 1);
        }
        Workout firstWorkout = getFirstWorkout();

        if (firstWorkout == null) {
            return new ArrayList<>();
        }

        long firstTime = DateUtils.getWeekStartMillis(firstWorkout.getStartTime());

        List<WeekWorkoutsInfo> result = new ArrayList<>();
        WeekWorkoutsInfo lastInfo = null;
        long time = DateUtils.getWeekStartMillis(start);
        int size = 0;

        while (time >= firstTime) {
            long weekEnd = DateUtils.getWeekEndMillis(time);

            WorkoutsInfo workoutsInfo = queryWorkoutsInfo(time, weekEnd);

            if (workoutsInfo.getCount() > 0) {
                long month = DateUtils.getMonthStartMillis(time);
                long lastMonth = lastInfo == null
                        ? (pageInfo == null ? 0 : pageInfo.getMonthStartTime())
                        : lastInfo.getMonthStartTime();

                // queryWorkoutsInfo sets the start and end times only when its query reads a row.
                // A count above 0 means that read succeeded, so this range is the week just
                // queried.
                List<Workout> workouts = getWorkoutsBetween(workoutsInfo.getStartTime(), workoutsInfo.getEndTime());


                if (month != lastMonth) {
                    lastInfo = new WeekWorkoutsInfo(
                            month, DateUtils.formatDateDefault(month), workoutsInfo, workouts
                    );
                } else {
                    lastInfo = new WeekWorkoutsInfo(
                            month, "", workoutsInfo, workouts
                    );
                }

                result.add(lastInfo);
                // Whole weeks are added before the check, so the result can exceed page workouts.
                // With page 10 and weeks of 6 and then 7 workouts, size becomes 6, which is below
                // 10, and then 13, so the loop stops and returns both weeks.
                size += workouts.size();
                if (size >= page) {
                    break;
                }
            }
            time = DateUtils.shiftWeeksStart(time, 1);
        }
        return result;
    }


    /**
     * Returns non-deleted workouts whose end time lies between startTime and endTime inclusive,
     * latest end time first. It returns an empty list while no session exists.
     */
    @NonNull
    public static List<Workout> getWorkoutsBetween(long startTime, long endTime) {
        if (database == null) {
            return new ArrayList<>();
        }
        QueryBuilder<Workout> queryBuilder = database.workoutDao.queryBuilder();
        queryBuilder.where(WorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE));
        queryBuilder.orderDesc(WorkoutDao.Properties.EndTime);
        // A custom BETWEEN condition on EndTime binds both bounds as query arguments.
        queryBuilder.where(new WhereCondition.PropertyCondition(
                WorkoutDao.Properties.EndTime, " BETWEEN ? AND ?", new Object[]{startTime, endTime}
        ));
        return queryBuilder.list();
    }


    /**
     * Counts non-deleted workout rows, or returns 0 while no session exists.
     */
    public static long countWorkouts() {
        if (database == null) {
            return 0;
        }
        QueryBuilder<Workout> queryBuilder = database.workoutDao.queryBuilder();
        queryBuilder.where(WorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE));
        return queryBuilder.count();
    }


    /**
     * Returns the non-deleted workout with the latest end time, or null when none exists.
     */
    @Nullable
    public static Workout getLastWorkout() {

        QueryBuilder<Workout> queryBuilder = database.workoutDao.queryBuilder();
        queryBuilder.where(WorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE));
        queryBuilder.orderDesc(WorkoutDao.Properties.EndTime);
        queryBuilder.limit(1);
        List<Workout> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the non-deleted workout with the earliest end time. The pagers use its start time to
     * bound their walk.
     */
    @Nullable
    public static Workout getFirstWorkout() {
        QueryBuilder<Workout> queryBuilder = database.workoutDao.queryBuilder();
        queryBuilder.where(WorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE));
        queryBuilder.orderAsc(WorkoutDao.Properties.EndTime);
        queryBuilder.limit(1);
        List<Workout> list = queryBuilder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Returns non-deleted recent workouts, the latest LastTime first, or an empty list while no
     * session exists.
     */
    @NonNull
    public static List<RecentWorkout> getRecentWorkouts() {
        if (database == null) {
            return new ArrayList<>();
        }
        QueryBuilder<RecentWorkout> queryBuilder = database.recentWorkoutDao.queryBuilder();
        queryBuilder.where(RecentWorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE));
        queryBuilder.orderDesc(RecentWorkoutDao.Properties.LastTime);
        return queryBuilder.list();
    }

    /**
     * query workouts info for every time range that DateUtils.getWeekRanges returns for the timestamp
     *
     * @param timestamp time whose ranges are queried
     * @return one workouts info per range
     */
    @NonNull
    public static List<WorkoutsInfo> getMonthWorkoutsInfo(long timestamp) {
        TimeRange[] timeRanges = DateUtils.getWeekRanges(timestamp);

        List<WorkoutsInfo> result = new ArrayList<>();

        for (TimeRange timeRange : timeRanges) {
            long startTime = timeRange.getStart();
            long endTime = timeRange.end;
            WorkoutsInfo workoutsInfo;
            // Every range adds exactly one entry, so the result length always equals the range
            // count. When no session exists or the query fails, the entry is a default-constructed
            // WorkoutsInfo.
            if (database == null) {
                workoutsInfo = new WorkoutsInfo();
            } else {
                workoutsInfo = new WorkoutsInfo();
                try {
                    Database db = database.getDatabase();
                    // Aggregates non-deleted rows whose end time falls within the range inclusive.
                    // The bounds are concatenated into the SQL as numbers.
                    String QUERY = "select count(*) as nums ," + "sum(" + WorkoutDao.Properties.ExerciseTime.columnName + ") as during," + "sum(" + WorkoutDao.Properties.RestTime.columnName + ") as rest ," + "sum(" + WorkoutDao.Properties.Calories.columnName + ") as calories from WORKOUT" + " where " + WorkoutDao.Properties.IsDeleted.columnName + " = " + 0 + " and " + WorkoutDao.Properties.EndTime.columnName + " >= " + startTime + " and " + WorkoutDao.Properties.EndTime.columnName + " <= " + endTime + " ORDER BY " + WorkoutDao.Properties.EndTime.columnName + " DESC";
                    Cursor cursor = db.rawQuery(QUERY, null);
                    try {
                        if (cursor.getCount() == 0) {
                        } else {
                            cursor.moveToFirst();
                            int nums = cursor.getInt(cursor.getColumnIndex("nums"));
                            int duration = cursor.getInt(cursor.getColumnIndex("during"));
                            int restTime = cursor.getInt(cursor.getColumnIndex("rest"));

                            double calories = cursor.getDouble(cursor.getColumnIndex("calories"));
                            workoutsInfo.setCount(nums);
                            // The stored time is exercise plus rest; for example, 1200 exercise
                            // and 300 rest give 1500.
                            workoutsInfo.setTime(duration + restTime);
                            workoutsInfo.setCalories(calories);
                            // The range is recorded only on a successful read, which the detailed
                            // pager relies on when it reloads the week's workouts.
                            workoutsInfo.setStartTime(startTime);
                            workoutsInfo.setEndTime(endTime);
                        }
                    } catch (Throwable th) {
                        // Closes the cursor while keeping the original error, then rethrows it. If
                        // it is an Exception, the outer catch prints it and the entry is still
                        // added.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            result.add(workoutsInfo);
        }
        return result;

    }


    /**
     * Returns the totals for one range: count, exercise plus rest time, and calories of
     * non-deleted workouts whose end time lies in that range. It returns a default WorkoutsInfo
     * when no session exists or the query throws. The pagers keep a week only when this count is
     * above 0.
     */
    @NonNull
    public static WorkoutsInfo queryWorkoutsInfo(long startTime, long endTime) {
        if (database == null) {
            return new WorkoutsInfo();
        }
        WorkoutsInfo workoutsInfo = new WorkoutsInfo();
        try {

            Database db = database.getDatabase();

            // The query is the same as the per-range query in getMonthWorkoutsInfo. The ORDER BY
            // does not change the single aggregate row.
            String sql = "select count(*) as nums ," + "sum(" + WorkoutDao.Properties.ExerciseTime.columnName + ") as during," + "sum(" + WorkoutDao.Properties.RestTime.columnName + ") as rest ," + "sum(" + WorkoutDao.Properties.Calories.columnName + ") as calories from WORKOUT" + " where " + WorkoutDao.Properties.IsDeleted.columnName + " = " + 0 + " and " + WorkoutDao.Properties.EndTime.columnName + " >= " + startTime + " and " + WorkoutDao.Properties.EndTime.columnName + " <= " + endTime + " ORDER BY " + WorkoutDao.Properties.EndTime.columnName + " DESC";

            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor.getCount() == 0) {
                } else {
                    cursor.moveToFirst();
                    int nums = cursor.getInt(cursor.getColumnIndex("nums"));
                    int duration = cursor.getInt(cursor.getColumnIndex("during"));
                    int restTime = cursor.getInt(cursor.getColumnIndex("rest"));
                    double calories = cursor.getDouble(cursor.getColumnIndex("calories"));
                    workoutsInfo.setCount(nums);
                    workoutsInfo.setTime(duration + restTime);
                    workoutsInfo.setCalories(calories);
                    workoutsInfo.setStartTime(startTime);
                    workoutsInfo.setEndTime(endTime);
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return workoutsInfo;
    }


    /**
     * Must run before the other methods can reach any data. It opens workout.db writable through
     * DatabaseHelper, wraps it for greenDAO, registers a DaoConfig for each of the two DAOs and
     * then creates the session. If anything throws, the error is printed and the field keeps its
     * previous value.
     */
    public static void initDatabase(Context context) {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(context, "workout.db");
            SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
            Database database1 = new StandardDatabase(readableDatabase);
            HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoMap = new HashMap<>();

            // The raw Class casts satisfy the map's wildcard-bounded key type.
            daoMap.put((Class) RecentWorkoutDao.class,
                    new DaoConfig(database1, (Class) RecentWorkoutDao.class)
            );

            daoMap.put((Class) WorkoutDao.class,
                    new DaoConfig(database1, (Class) WorkoutDao.class)
            );
            database = new DaoSession(database1, 1, daoMap);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    /**
     * Upserts by workout id. If a row exists, the passed object gets that row's worked count plus
     * one and then overwrites the whole row; for example, a stored count of 3 is saved as 4.
     * Otherwise the object is inserted with the count it already holds.
     */
    public static void saveRecentWorkout(RecentWorkout recentWorkout) {
        if (database == null) {
            return;
        }
        RecentWorkout recentWorkout2 = (RecentWorkout) database.recentWorkoutDao.load(recentWorkout.getWorkoutId());
        if (recentWorkout2 != null) {
            recentWorkout.setWorkedCount(recentWorkout2.getWorkedCount() + 1);
            // look up the DAO registered for the entity's class
            Class<?> entityClass = recentWorkout.getClass();
            AbstractDao dao = database.getDao(entityClass);
            if (dao == null) {
                // An unregistered entity class fails with DaoException instead of skipping the
                // update.
                throw new DaoException("No DAO registered for " + entityClass);
            }
            dao.update(recentWorkout);
        } else {
            database.recentWorkoutDao.insert(recentWorkout);
        }
    }

    /**
     * The workout's best record: the undeleted one with the longest exercise time (a challenge's count or seconds);
     * null before initDatabase or when it has none.
     */
    public static Workout getWorkout(long workoutId) {
        if (database == null) {
            return null;
        }
        // Both conditions in one where call are combined with AND. Sorting descending and limiting
        // to 1 keeps only the top row.
        List<Workout> list = database.workoutDao.queryBuilder()
                .where(WorkoutDao.Properties.WorkoutId.eq(workoutId), WorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE))
                .orderDesc(WorkoutDao.Properties.ExerciseTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** When the workout's records last changed (the latest update time); 0 when it has none. */
    public static long getLastUpdateTime(long workoutId) {
        if (database == null) {
            return 0L;
        }
        // Sorting by update time descending and keeping one row gives the most recent change among
        // the workout's non-deleted records.
        List<Workout> list = database.workoutDao.queryBuilder()
                .where(WorkoutDao.Properties.WorkoutId.eq(workoutId), WorkoutDao.Properties.IsDeleted.eq(Boolean.FALSE))
                .orderDesc(WorkoutDao.Properties.UpdateTime).limit(1).list();
        return list.isEmpty() ? 0L : list.get(0).getUpdateTime();
    }
}
