/*
 * Gives the history pages one shared DailyWorkoutDb whose WorkoutDataDao forwards to
 * WorkoutRepository. Recent workouts are cut to a limit, deletions flag rows instead of removing
 * them, and the weekly summary is fetched with no practical limit.
 */
package com.zaldadex.workout.data.db

import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.WeekWorkoutsInfo
import app.workout.WorkoutRepository

/** The history pages' view of the workouts saved in workout.db, through WorkoutRepository. */
class DailyWorkoutDb private constructor() {
    private val dao = WorkoutDataDao()

    fun workoutDataDao(): WorkoutDataDao = dao

    class WorkoutDataDao {
        /** The latest recent workouts, at most limit of them. */
        fun queryRecentWorkout(limit: Int): List<RecentWorkout> = WorkoutRepository.getRecentWorkouts().take(limit)

        /** Marks the recent workouts of these ids deleted. */
        fun deleteWorkoutData(workoutIds: List<Long>) {
            // With no open database, the whole call does nothing.
            val session = WorkoutRepository.database ?: return
            for (id in workoutIds) {
                // Ids without a stored row are skipped; the others are updated one at a time.
                val recent = session.recentWorkoutDao.load(id) as RecentWorkout? ?: continue
                // A soft delete: the row stays in the table, flagged.
                recent.setIsDeleted(true)
                session.recentWorkoutDao.update(recent)
            }
        }

        /** Every week with workouts, the latest first, each with its totals and those of its days. */
        fun getAllWorkoutInfoOrderByDay(): List<WeekWorkoutsInfo> = WorkoutRepository.getWeekWorkouts(null, Int.MAX_VALUE)
    }

    companion object {
        /**
         * Built eagerly with the class, so get always returns this one instance.
         */
        private val instance = DailyWorkoutDb()

        @JvmStatic
        fun get(): DailyWorkoutDb = instance
    }
}
