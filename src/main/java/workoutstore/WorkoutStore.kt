/*
 * Forwards every read to WorkoutRepository: daoSession is its database, findWorkout is getWorkout,
 * and getLastUpdateTime passes straight through. StoreResult wraps an answer as Success with its
 * data or as Failure with the exception; Failure is typed Nothing, so it fits any StoreResult<T>.
 */
package workoutstore

import androidx.room.data.model.Workout
import app.workout.WorkoutRepository
import dao.DaoSession

/** The challenges' records in workout.db, through the app's WorkoutRepository. */
object WorkoutStore {
    val daoSession: DaoSession?
        get() = WorkoutRepository.database

    /** The challenge's best record (its longest exercise time), null when it has none. */
    fun getWorkout(workoutId: Long): Workout? = WorkoutRepository.getWorkout(workoutId)

    fun findWorkout(workoutId: Long): Workout? = getWorkout(workoutId)

    /** When the challenge's records last changed; 0 when it has none. */
    fun getLastUpdateTime(workoutId: Long): Long = WorkoutRepository.getLastUpdateTime(workoutId)
}

/** A store query's answer. */
sealed class StoreResult<out T> {
    class Success<T>(val data: T) : StoreResult<T>()
    class Failure(val error: Exception) : StoreResult<Nothing>()
}
