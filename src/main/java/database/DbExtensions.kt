package database

import app.workout.WorkoutRepository
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout

/** Saves a finished workout into the history. */
fun Workout.saveDb() = WorkoutRepository.saveWorkout(this)

/** Saves the workout as the most recent one of its plan. */
fun RecentWorkout.saveDb() = WorkoutRepository.saveRecentWorkout(this)
