package app.exercise.ready

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity

/**
 * The other version's ready page's (ReadyFragment2) taps under the names it imports them by that no dispatcher in the
 * build holds (actions.TitleClickListener; clicks.SpeedClickListener, the ReadyFragment2 case of the first commit's
 * app.plan.ClickRouter, whose other case is another version's info page, not in the build): they run here. Its like,
 * rotation and dislike are app.plan.ControlClickListener, app.history.CalendarClickListener and ExerciseClickListener.
 */
class ReadyFragment2Click(private val fragment: ReadyFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.isAdded) return
        val session = fragment.workoutData
        when (kind) {
            TITLE -> fragment.postHelpEvent()
            SPEED -> VideoSpeedActivity.start(fragment, fragment.requestCode, session.currentAction.actionId, true)
        }
    }

    companion object {
        const val TITLE = 3
        const val SPEED = 4
    }
}
