/*
 * Renames the workout screen library's hooks for subclasses: each library override forwards to an
 * abstract or open method here. Subclasses must supply createExerciseState and isProgressEnabled,
 * while saveProgress and onFinishWorkout do nothing unless overridden.
 */
package base

import app.workout.WorkoutSession
import com.cylalor.workoutprocesslib.ui.CommonDoActionActivity

/**
 * The workout screen's base (CommonDoActionActivity) under the names ExerciseActivity2 overrides: the session is
 * its exerciseState, a move to another exercise its onStepVisibilityChanged, the progress it saves on each move and
 * at the end saveProgress, the end of the workout onFinishWorkout.
 */
abstract class BaseExerciseActivity : CommonDoActionActivity() {
    val exerciseState: WorkoutSession
        get() = session

    abstract fun createExerciseState(): WorkoutSession

    abstract fun isProgressEnabled(): Boolean

    open fun saveProgress(finished: Boolean) {
    }

    open fun onFinishWorkout() {
    }

    /**
     * Defaults to the library's goToNextAction with the same two flags, so an override that skips
     * super also skips the library's move.
     */
    open fun onStepVisibilityChanged(show: Boolean, animated: Boolean) {
        super.goToNextAction(show, animated)
    }

    override fun createSession(): WorkoutSession = createExerciseState()

    override fun isRestEnabled(): Boolean = isProgressEnabled()

    override fun showRoundTransition(isFinished: Boolean) = saveProgress(isFinished)

    override fun onRoundFinished() = onFinishWorkout()

    override fun goToNextAction(isRoundEnd: Boolean, isNext: Boolean) = onStepVisibilityChanged(isRoundEnd, isNext)
}
