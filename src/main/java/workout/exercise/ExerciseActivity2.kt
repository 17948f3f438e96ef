/*
 * Serves as the base screen for running a workout. It builds the session from the workout id and
 * index in the launching intent and records when the screen opened. It saves step progress for
 * large ids and writes the workout record on a background thread when the workout finishes or is
 * quit. On an exiting quit it also schedules a follow-up alarm and shows a toast. Subclasses hook
 * in through onLastStep, onWorkoutFinished and canSaveRecord.
 */
package workout.exercise

import actions.ActionDataLoader
import alarm.AlarmHelper
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import base.BaseExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import config.FeatureFlags
import app.workout.WorkoutSession.Source as DownloadBase
import com.workout.process.event.QuitExerciseEvent
import logging.Logger
import app.listeners.WorkoutDataHelper
import app.plan.LocaleUtils
import core.DebugLog
import app.workout.WorkoutSession as ExerciseState
import app.strings.StringDecoder
import delegate.DelegateWrapper as t_2
import app.tts.TtsSpeaker
import kotlin.concurrent.thread

abstract class ExerciseActivity2 : BaseExerciseActivity() {
    private var delegate: AppCompatDelegate? = null
    /**
     * Both stay -1 until createExerciseState reads them from the intent, and stay -1 there if the
     * extra is absent.
     */
    var workoutId = -1L
    var workoutIndex = -1


    /**
     * Set in onCreate and read by SaveWorkoutAction as the record's start time.
     */
    var startTime = 0L

    override fun onStepVisibilityChanged(show: Boolean, animated: Boolean) {
        super.onStepVisibilityChanged(show, animated)
        val s = exerciseState
        // Compares the zero-based step index to the last index, so with 8 steps the hook fires at
        // step 7.
        val lastStep = s.currentStep == s.stepList.size - 1
        if (lastStep) {
            onLastStep()
        }


        val actionId = s.getCurrentAction().actionId
    }

    override fun isProgressEnabled() = true

    open fun onLastStep() {

    }

    override fun onFinishWorkout() {
        // The database write runs off the main thread. The onWorkoutFinished hook runs before
        // finish() closes the screen.
        thread(block = SaveWorkoutAction(this))

        onWorkoutFinished()
        finish()

    }

    open fun onWorkoutFinished() {

    }

    override fun createExerciseState(): ExerciseState {
        workoutId = intent.getLongExtra(StringDecoder.decode("", ""), -1)
        workoutIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)

        val workoutVo =
            WorkoutDataHelper.loadWorkoutVoOrThrow(ActionDataLoader.getInstance(), workoutId, workoutIndex)
         // ExerciseProgressInfo gives the session the loaded workout and this activity's stored
         // progress.
         return ExerciseState.create(this, ExerciseProgressInfo(workoutVo, this))
    }

    override fun saveProgress(finished: Boolean) {
        // Progress is stored only for ids above 100000. A finished workout of 12 steps is saved as
        // 12 of 12, and an unfinished one at step 5 as 5 of 12.
        if (workoutId > 100000) {
            if (finished) {
                WorkoutProgressSp.saveProgress(
                    workoutId,
                    workoutIndex,
                    exerciseState.stepList.size,
                    exerciseState.stepList.size
                )
            } else {
                WorkoutProgressSp.saveProgress(
                    workoutId,
                    workoutIndex,
                    exerciseState.currentStep,
                    exerciseState.stepList.size
                )
            }
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the app locale before the activity uses it, so resources
        // resolve in that locale.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase))
    }

    override fun getDelegate(): AppCompatDelegate {
        if (delegate == null) {
            // Wrapped once and cached, so every later call returns the same delegate.
            delegate = t_2(super.getDelegate())
        }
        return delegate!!
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 记录启动的时间
        startTime = System.currentTimeMillis()
        DebugLog.debug(
            StringDecoder.decode("", "") + workoutId +
                    StringDecoder.decode("", "") + workoutIndex +
                    "" + "" + startTime
        )

        Logger.DEFAULT.log(
            StringDecoder.decode("", "")
                    + workoutId + StringDecoder.decode("", "") + workoutIndex
                    + "" + "" + startTime
        )

        // Repeats the last-step check from onStepVisibilityChanged, so a session that opens on its
        // final step also triggers onLastStep.
        val lastStep = exerciseState.currentStep == exerciseState.stepList.size - 1
        if (lastStep) {
            onLastStep()
        }
    }

    override fun onQuitExerciseEvent(event: QuitExerciseEvent) {
        super.onQuitExerciseEvent(event)
        // A record is written on every quit, whether or not the screen exits.
        thread(block = SaveWorkoutAction(this))


        if (event.shouldExit) {
            // Cancels any alarm under id 3, then sets a new one under the same id. The delay is 30
            // minutes (1800000 ms), or 61 seconds in debug.
            AlarmHelper.cancelAlarm(this, 3)
            AlarmHelper.setAlarm(
                this,
                (if (AlarmHelper.isDebug) 61000 else 1800000).toLong(),
                StringDecoder.decode("", ""),
                3
            )

            Toast.makeText(
                this,
                getString(R.string.j_up_workout_stopped),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Defaults to false, which makes SaveWorkoutAction store -1 for plan progress and days left;
     * subclasses override this to store real values.
     */
    open fun canSaveRecord(): Boolean {
        return false
    }

    class ExerciseProgressInfo(
        private val workoutVo: WorkoutVo,
        private val exerciseActivity: ExerciseActivity2
    ) : DownloadBase() {
        override fun getWorkoutVo(): WorkoutVo {
            return workoutVo
        }

        override fun getHeartRate(): Int {
            val progress = WorkoutProgressSp.getProgress(
                exerciseActivity.workoutId, exerciseActivity.workoutIndex
            )
            // A stored value of 100 is reported as 0, and any other value, such as 40, is passed
            // through.
            return if (progress == 100) {
                0
            } else {
                progress
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Speaks on each resume, passing the speakOnResume flag and a listener tied to this
        // activity.
        TtsSpeaker.Holder.INSTANCE.speak(
            applicationContext,
            FeatureFlags.speakOnResume,
            null,
            ExerciseSpeakListener(this)
        )
    }

}
