/*
 * Writes the records for a workout run, called on a background thread from ExerciseActivity2 when
 * the workout finishes or is quit. It reads the session and start time from the activity and takes
 * the end time when it runs. It then saves a Workout row, keeps that row as
 * WorkoutSp.latestWorkout, and saves a RecentWorkout row.
 */
package workout.exercise

import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import database.saveDb

class SaveWorkoutAction(private val self: ExerciseActivity2) : () -> Unit {
    override fun invoke() {
        val endTime = System.currentTimeMillis()
        val steps = self.exerciseState.exerciseTime
        val calories = self.exerciseState.restTime
        val distance = self.exerciseState.calories


        // Arguments are positional, so their order must match the Workout constructor.
        val workout = Workout(
            self.workoutId,
            self.workoutIndex,
            self.startTime,
            endTime,
            steps,
            calories,
            self.exerciseState.currentStep,
            self.exerciseState.stepList.size,
            distance
        )
        workout.saveDb()
        // 缓存中也保留一份
        WorkoutSp.latestWorkout = workout

        // Plan progress and days left are filled in only when the activity allows it. Otherwise
        // they are stored as -1f and -1.
        val recentWorkout = RecentWorkout(
            self.workoutId, self.workoutIndex, endTime,
            if (self.canSaveRecord()) {
                WorkoutProgressSp.getPlanProgress(self.workoutId).toFloat()
            } else {
                -1f
            },
            if (self.canSaveRecord()) {
                WorkoutProgressSp.getLeftDayCount(self.workoutId)
            } else {
                -1
            }
        )
        recentWorkout.saveDb()
    }
}
