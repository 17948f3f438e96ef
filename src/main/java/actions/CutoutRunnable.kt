/*
 * Replays the current exercise's video on either of two exercise page types, at that exercise's
 * speed from VideoSpeedHelper.
 */
package actions

import app.lambda.DoActionFragment
import app.lambda.ExerciseDoFragment
import com.zaldadex.workout.framework.utils.VideoSpeedHelper

/**
 * The other versions' exercise pages turned while running (case 1, the one they post; ExerciseDoFragment names this
 * class playback.PlayViewTask): the exercise's video plays again.
 */
class CutoutRunnable(private val fragment: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Only kind 1 acts; other kinds and other fragment types do nothing.
        if (kind != 1) return
        when (fragment) {
            is DoActionFragment -> if (fragment.isAdded) {
                // Runs only while the page is added, since a posted task can arrive after the page
                // is gone.
                val actionId = fragment.workoutHolder.currentActionVo.actionId
                fragment.playView.loadAction(actionId, VideoSpeedHelper.getSpeed(actionId))
            }
            is ExerciseDoFragment -> if (fragment.isAdded) {
                val actionId = fragment.workoutData.currentAction.actionId
                fragment.exercisePlayView.play(actionId, VideoSpeedHelper.getSpeed(actionId))
            }
        }
    }
}
