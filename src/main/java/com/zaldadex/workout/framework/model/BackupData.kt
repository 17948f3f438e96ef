package com.zaldadex.workout.framework.model

import androidx.annotation.Keep
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import androidx.room.data.model.WorkoutProgress
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.workout.lanredor.data.WaterRecord

/**
 * The user's data as the backup store keeps it (JSON by Gson): workouts and challenges done, steps, cups, the
 * recent workouts and challenges, own plans, the plans' day progress, the settings (commonSpData), the app's own
 * part (appData, its JSON), video speeds and exercise rounds.
 */
@Keep
class BackupData(
    val workoutHistoryList: List<Workout>,
    val challengeHistoryList: List<Workout>,
    val stepList: List<StepInfo>,
    val drinkList: List<WaterRecord>,
    val recentWorkoutList: List<RecentWorkout>,
    val recentChallengeList: List<RecentWorkout>,
    val myTrainingPlanMap: Map<Long, MyTrainingPlan>,
    val workoutProgressMap: Map<Long, WorkoutProgress>,
    val commonSpData: CommonSpData,
    val appData: String,
    val videoSpeedData: VideoSpeedData?,
    val exerciseRoundData: ExerciseRoundData?
)
