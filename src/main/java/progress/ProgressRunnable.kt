/*
 * Posted by the exercise pages to refresh the overall progress bar. For kind 1 only, it takes the
 * bar and the session from whichever of the two fragment types it was given, then sets the bar
 * from the session.
 */
package progress

import android.widget.ProgressBar
import app.lambda.DoActionFragment
import app.lambda.ExerciseDoFragment
import app.workout.WorkoutSession

/**
 * The other versions' exercise pages' workout bar (case 1, the one they post; ExerciseDoFragment names this class
 * tasks.ProgressBarTask): the exercises done of all.
 */
class ProgressRunnable(private val fragment: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 1) return
        // A fragment that is no longer added is skipped, and so is any other type.
        val (bar, session) = when (fragment) {
            is DoActionFragment -> if (fragment.isAdded) fragment.totalProgressBar to fragment.workoutHolder else return
            is ExerciseDoFragment -> if (fragment.isAdded) fragment.totalProgressBar to fragment.workoutData else return
            else -> return
        }
        show(bar, session)
    }

    private fun show(bar: ProgressBar, session: WorkoutSession) {
        // With 12 exercises and index 4, the bar shows 4 of 12.
        bar.max = session.actionList.size
        bar.progress = session.currentIndex
    }
}
