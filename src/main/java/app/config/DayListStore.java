/*
 * A process-wide in-memory map from workout id to its day list, shared by every caller.
 */
package app.config;

import android.content.Context;

import androidx.lifecycle.data.vo.DayVo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Day lists of plans kept in memory by id, which WorkoutLoader reads before the workout files. */
public class DayListStore {
    private static final Map<Long, List<DayVo>> dayLists = new ConcurrentHashMap<>();

    public static boolean hasDayList(long workoutId) {
        return dayLists.containsKey(workoutId);
    }

    public static List<DayVo> getDayList(Context context, long workoutId, boolean copy) {
        // Returns the stored list itself, or null for an unknown id; context and copy are not
        // read.
        return dayLists.get(workoutId);
    }

    public static void putDayList(long workoutId, List<DayVo> days) {
        // Replaces any earlier list for the id; a null list throws, because ConcurrentHashMap
        // rejects null values.
        dayLists.put(workoutId, days);
    }
}
