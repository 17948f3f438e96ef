/*
 * Handles one challenge run: handleAction maps each ChallengeAction onto LiveData that the screen
 * observes. GetRecord loads the two best distinct exercise times for this challenge, caches them,
 * and publishes them in ascending order. Finish and Quit take the previous best from that list,
 * save the result through saveRecord in viewModelScope, and then publish a FinishData. Until
 * GetRecord succeeds, the previous best counts as 0.
 */
package challenge.viewmodel

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.data.db.WorkoutDao
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import app.workout.WorkoutRepository
import challengeaction.ChallengeAction
import analytics.AnalyticsHolder
import challengemodel.ChallengeResult
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import kotlinx.coroutines.launch
import workoutstore.StoreResult
import workoutstore.WorkoutStore

class ChallengeViewModel2(
    private val appContext: Context,
    private val challengeInfo: ChallengeInfo
) : BaseChallengeViewModel<ChallengeAction>() {
    /**
     * Holds the last successful record query, and once it is set, GetRecord republishes it without
     * touching the database. A failed query leaves it null, so the next GetRecord tries again.
     */
    private var recordIds: List<Int>? = null

    val recordListLiveData = MutableLiveData<List<Int>>()

    val finishLiveData = MutableLiveData<FinishData>()

    val quitLiveData = MutableLiveData<FinishData>()

    val resultLiveData = MutableLiveData<ChallengeResult>()

    val completeLiveData = MutableLiveData<Boolean>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val errorLiveData = MutableLiveData<Boolean>()

    fun handleAction(action: ChallengeAction) {
        when (action) {
            is ChallengeAction.Finish -> {
                val records = recordListLiveData.value
                // Records are ascending, so last() is the previous best: for example, [25, 30]
                // gives 30, and an empty or missing list gives 0.
                val topScore = if (records != null && records.isNotEmpty()) records.last() else 0
                val currentReps = action.reps;
                val runningTime = action.duration;
                viewModelScope.launch {
                    if (currentReps > topScore) {
                        // new-record announcement text
                        val title = appContext.getString(2131821359)
                        AnalyticsHolder.logger?.speak(title)
                    }
                    // Saving finishes before finishLiveData fires, and FinishData keeps the old
                    // best rather than the new count, so 32 reps over [25, 30] posts
                    // FinishData(32, 30).
                    saveRecord(currentReps, runningTime)
                    finishLiveData.value = FinishData(currentReps, topScore)
                }
            }

            is ChallengeAction.GetRecord -> {
                viewModelScope.launch {
                    if (recordIds != null) {
                        recordListLiveData.value = recordIds
                    } else {
                        val challengeId = challengeInfo.challengeId
                        // The query runs while holding the WorkoutStore lock, and any Exception
                        // inside it, including a null daoSession, becomes a Failure instead of
                        // escaping the coroutine.
                        val result: StoreResult<List<Int>> = synchronized(WorkoutStore) {
                            try {
                                if (WorkoutStore.daoSession == null) {
                                    throw IllegalArgumentException("daoSession is null")
                                }
                                val list = ArrayList<Int>()
                                var cursor: Cursor? = null
                                try {
                                    val exerciseTime = WorkoutDao.Properties.ExerciseTime
                                    val column = exerciseTime.columnName
                                    // Selects the distinct nonzero exercise times of non-deleted
                                    // rows for this challenge, highest first, at most two rows.
                                    val sql = "SELECT DISTINCT $column FROM WORKOUT WHERE " +
                                            "${WorkoutDao.Properties.WorkoutId.columnName}=$challengeId AND " +
                                            "$column!=0 AND ${WorkoutDao.Properties.IsDeleted.columnName}=0 " +
                                            "ORDER BY ${exerciseTime.columnName} DESC  LIMIT 2"
                                    cursor = WorkoutStore.daoSession!!.database.rawQuery(sql, null)
                                    if (cursor.moveToFirst()) {
                                        do {
                                            list.add(cursor.getInt(0))
                                        } while (cursor.moveToNext())
                                    }
                                } catch (e: Throwable) {
                                    // The exception is rethrown for the outer catch to turn into a
                                    // Failure, and the finally block closes the cursor either way.
                                    e.printStackTrace()
                                    throw e
                                } finally {
                                    cursor?.close()
                                }
                                // Flips the list to ascending so the best time ends up last, so
                                // [30, 25] becomes [25, 30].
                                list.reverse()
                                StoreResult.Success(list)
                            } catch (e: Exception) {
                                StoreResult.Failure(e)
                            }
                        }
                        when (result) {
                            is StoreResult.Success -> {
                                val list = result.data
                                recordIds = list
                                recordListLiveData.value = list
                            }

                            is StoreResult.Failure -> {
                                // A failure leaves recordIds and recordListLiveData untouched, so
                                // the previous best stays as it was.
                                messageLiveData.value = "GET_RECORD_ERROR"
                            }
                        }
                    }
                }
            }

            is ChallengeAction.ShowResult -> {
                resultLiveData.value = action.result
            }

            is ChallengeAction.Complete -> {
                completeLiveData.value = true
            }

            is ChallengeAction.Loading -> {
                loadingLiveData.value = true;
            }

            is ChallengeAction.Quit -> {
                val records = recordListLiveData.value
                // Uses the same previous-best rule as Finish, but Quit makes no record
                // announcement.
                val topScore = if (records != null && records.isNotEmpty()) records.last() else 0
                val currentReps = action.reps;
                val runningTime = action.duration;
                viewModelScope.launch {
                    saveRecord(currentReps, runningTime)
                    quitLiveData.value = FinishData(currentReps, topScore)
                }
            }

            is ChallengeAction.Error -> {
                errorLiveData.value = true;
            }
        }
    }

    private suspend fun saveRecord(r: Int, time: Long) {
        // Zero reps saves nothing at all, neither the workout nor the recent entry.
        if (r != 0) {
            // Calories are reps times challengeInfo.calories, so 20 reps at 5 gives 100.0, and the
            // timestamp is the current time.
            val workout = Workout(
                challengeInfo.challengeId, 0, time,
                System.currentTimeMillis(), r, 0, 0, 0,
                (r * challengeInfo.calories).toDouble()
            )

            WorkoutRepository.saveWorkout(workout)

            val works = WorkoutStore.findWorkout(challengeInfo.challengeId)
            // This local time shadows the duration parameter and holds the exerciseTime of the
            // workout found after the save, or 0 if none is found.
            val time = works?.exerciseTime ?: 0;

            // The recent entry marks the challenge as used now, with progress reset to 0.
            val recent = RecentWorkout()
            recent.workoutId = challengeInfo.challengeId
            recent.workedCount = time
            recent.progress = 0f
            recent.lastTime = System.currentTimeMillis()
            WorkoutRepository.saveRecentWorkout(recent)
        }
    }
}
