/*
 * Merges local and backup data by keeping the newer record for each key. mergeInfo and mergeField
 * compare the modifyTime of two saved values. mergeWorkouts and mergeRecentWorkouts fold both
 * lists into a map keyed by end time or plan id and return the survivors newest first.
 * appDataMerger is an optional hook for the app's own JSON part.
 */
package com.zaldadex.workout.framework.utils

import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import com.zaldadex.workout.lanredor.data.WaterRecord
import org.json.JSONException
import syncvalue.ViewInflater

/** The backup's merge rules, which MySyncWorker and the app's own data merger (appDataMerger) follow. */
object MergeUtils {

    /** Merges the app's own part of the backup (BackupData.appData) into this install; answers the merged part. */
    interface PlanDataCodec {
        /**
         * A JSON failure is thrown to the caller, not handled here.
         */
        @Throws(JSONException::class)
        fun merge(remoteAppData: String): String
    }

    /** Set by the app at start; without it the app's own part is not merged. */
    @JvmStatic
    var appDataMerger: PlanDataCodec? = null

    /** The newer of two saved values; the local one on a tie, or when the remote backup has none. */
    @JvmStatic
    fun <T> mergeInfo(local: ViewInflater<T>, remote: ViewInflater<T>?): ViewInflater<T> =
        if (remote != null && remote.modifyTime > local.modifyTime) remote else local

    @JvmStatic
    fun <T> mergeField(local: ViewInflater<T>, remote: ViewInflater<T>?): ViewInflater<T> = mergeInfo(local, remote)

    /** Both lists' workouts, one per end time (the record's key); of two, the one updated last. */
    @JvmStatic
    fun mergeWorkouts(local: List<Workout>?, remote: List<Workout>?): List<Workout> {
        val merged = LinkedHashMap<Long, Workout>()
        for (workout in local.orEmpty() + remote.orEmpty()) {
            val kept = merged[workout.endTime]
            // Local items come first, so a tie keeps the local one: with local and remote both
            // updated at 5, local stays, while a remote updated at 6 replaces it. Duplicates
            // inside one list are reduced the same way.
            if (kept == null || workout.updateTime > kept.updateTime) merged[workout.endTime] = workout
        }
        return merged.values.sortedByDescending { it.endTime }
    }

    /** Both lists' recent workouts, one per plan; of two, the one done last. */
    @JvmStatic
    fun mergeRecentWorkouts(local: List<RecentWorkout>?, remote: List<RecentWorkout>?): List<RecentWorkout> {
        val merged = LinkedHashMap<Long?, RecentWorkout>()
        for (recent in local.orEmpty() + remote.orEmpty()) {
            val kept = merged[recent.workoutId]
            // A null lastTime counts as 0 and so loses to any dated entry; a null workoutId is a
            // key of its own.
            if (kept == null || (recent.lastTime ?: 0L) > (kept.lastTime ?: 0L)) merged[recent.workoutId] = recent
        }
        return merged.values.sortedByDescending { it.lastTime ?: 0L }
    }

    /** The cups by the time they were drunk (their key). */
    @JvmStatic
    fun toRecordMap(records: List<WaterRecord>): Map<Long, WaterRecord> = records.associateBy { it.date }
}
