/*
 * Stores per-day completion percents for each plan in the "workout_progress" preferences and
 * derives plan-level counts from them. Each plan has two JSON strings: "progress_<id>" maps day
 * index to percent, and "time_<id>" maps the same day to its save time in milliseconds. Plan
 * totals compare the stored completed days with the day list read from the plan's workout file.
 */
package androidx.lifecycle.helper.utils

import android.content.Context
import androidx.lifecycle.data.vo.DayVo
import androidx.room.data.model.DayProgress
import androidx.room.data.model.WorkoutProgress
import app.config.RemoteConfig
import app.file.FileUtil
import app.listeners.AppUtils
import appcontext.AppContext
import org.json.JSONObject
import java.io.File

/**
 * How far the user got in each day of each plan, in percent, kept per plan as a JSON object of
 * day index to percent in the preferences "workout_progress", with each day's save time ("time_<plan id>").
 */
object WorkoutProgressSp {
    private val preferences
        get() = AppContext.get().getSharedPreferences("workout_progress", Context.MODE_PRIVATE)

    /**
     * A missing key reads as "{}", and a value that fails to parse reads as an empty object, as if
     * nothing were recorded.
     */
    private fun read(workoutId: Long, prefix: String = "progress_"): JSONObject =
        try {
            JSONObject(preferences.getString("$prefix$workoutId", "{}") ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }

    /** Records that [done] of the day's [total] exercises are done (a day with none counts as done). */
    @JvmStatic
    fun saveProgress(workoutId: Long, day: Int, done: Int, total: Int) {
        // Integer percent, truncated and clamped: 2 of 3 gives 66, 5 of 3 gives 100, and a total
        // of 0 gives 100.
        val percent = if (total <= 0) 100 else (done * 100 / total).coerceIn(0, 100)
        save(workoutId, day.toLong(), DayProgress(percent, System.currentTimeMillis()))
    }

    private fun save(workoutId: Long, day: Long, progress: DayProgress) {
        // Both objects are reread and updated for the day, then written in one asynchronous edit.
        // Other days keep their values, and a repeated day is overwritten.
        val json = read(workoutId).put(day.toString(), progress.progress)
        val times = read(workoutId, "time_").put(day.toString(), progress.saveTime)
        preferences.edit().putString("progress_$workoutId", json.toString()).putString("time_$workoutId", times.toString()).apply()
    }

    /** Every plan's day progress with the days' save times, as the backup carries them. */
    @JvmStatic
    fun getAllProgress(): MutableMap<Long, WorkoutProgress> {
        val all = HashMap<Long, WorkoutProgress>()
        for (key in preferences.all.keys.filter { it.startsWith("progress_") }) {
            val workoutId = key.removePrefix("progress_").toLong()
            val json = read(workoutId)
            val times = read(workoutId, "time_")
            val days = LinkedHashMap<Long, DayProgress>()
            // Day keys come back as numbers, and a day with no stored time gets 0.
            json.keys().forEach { days[it.toLong()] = DayProgress(json.optInt(it), times.optLong(it)) }
            all[workoutId] = WorkoutProgress(days)
        }
        return all
    }

    /** Keeps each day of [progress] as the plan's, with its save time. */
    @JvmStatic
    fun saveProgress(workoutId: Long, progress: WorkoutProgress) {
        // Merges day by day: each day triggers its own read and write, and days absent from
        // progress keep what was stored.
        progress.dayProgress.forEach { (day, dayProgress) -> save(workoutId, day, dayProgress) }
    }

    /** The day's progress in percent, 0 when nothing is recorded. */
    @JvmStatic
    fun getProgress(workoutId: Long, day: Int): Int = read(workoutId).optInt(day.toString(), 0)

    /** Days of the plan whose progress is 100. */
    @JvmStatic
    fun getCompletedDayCount(workoutId: Long): Int {
        val json = read(workoutId)
        return json.keys().asSequence().count { json.optInt(it) >= 100 }
    }

    /** The plan's progress in percent: its completed days over its days. */
    @JvmStatic
    fun getPlanProgress(workoutId: Long): Int {
        val days = getDayCount(workoutId)
        // Completed days come from the stored percents and the day count from the file, so the
        // result is capped at 100: 10 of 30 days gives 33.
        return if (days <= 0) 0 else (getCompletedDayCount(workoutId) * 100 / days).coerceAtMost(100)
    }

    /** Days of the plan not completed yet. */
    @JvmStatic
    fun getLeftDayCount(workoutId: Long): Int = (getDayCount(workoutId) - getCompletedDayCount(workoutId)).coerceAtLeast(0)

    /** Days of the plan as the workout data on the phone lists them, 0 when it is not there. */
    @JvmStatic
    fun getDayCount(workoutId: Long): Int = getDays(workoutId).size

    /** The plan's days as the workout data on the phone lists them, none when it is not there. */
    @JvmStatic
    fun getDays(workoutId: Long): List<DayVo> {
        val context = AppContext.get()
        // No version for the plan means no file to read, so the list is empty; a missing or
        // unparsable file also gives an empty list.
        val version = RemoteConfig.loadVersionMap(context)[workoutId] ?: return emptyList()
        return try {
            AppUtils.parseDayList(File(FileUtil.getWorkoutPath(context, workoutId, version) + "workout").readText(), false)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
