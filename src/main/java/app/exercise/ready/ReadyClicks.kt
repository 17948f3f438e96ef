package app.exercise.ready

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity

/**
 * The other version's ready page's (ReadyFragment2) title and speed taps, under the names it imports them by
 * (actions.TitleClickListener, clicks.SpeedClickListener). The speed tap is the ReadyFragment2 case of the first
 * commit's dispatcher app.plan.ClickRouter, whose other case's screen (ExerciseInfoFragment2) is not in the build yet:
 * that case runs here until it comes in. Its like, dislike and rotate taps are the first commit's dispatchers
 * (clicks.LikeClickListener, listeners.DislikeClickListener, listeners.RotateClickListener).
 */
class ReadyFragment2Click(private val fragment: ReadyFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.isAdded) return
        when (kind) {
            TITLE -> fragment.postHelpEvent()
            SPEED -> VideoSpeedActivity.start(fragment, fragment.requestCode, fragment.workoutData.currentAction.actionId, true)
        }
    }

    companion object {
        const val TITLE = 3
        const val SPEED = 4
    }
}
