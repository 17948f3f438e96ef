package app.exercise.ready

import android.view.View
import app.support.ScaleAnimatorListener
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity

/**
 * The other version's ready page's (ReadyFragment2) taps, under the names it imports them by (actions.TitleClickListener,
 * clicks.LikeClickListener, clicks.SpeedClickListener, listeners.DislikeClickListener, listeners.RotateClickListener).
 * They are the ReadyFragment2 cases of the first commit's dispatchers app.plan.ControlClickListener and ClickRouter,
 * whose other cases' screens are not in the build yet (ExerciseInfoFragment2): those cases run here until they come in.
 * Its dislike and rotate taps are app.history.ExerciseClickListener's and CalendarClickListener's.
 */
class ReadyFragment2Click(private val fragment: ReadyFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.isAdded) return
        val session = fragment.workoutData
        val activity = fragment.requireActivity()
        val day = (activity as? ExerciseActivity)?.workoutIndex ?: 0
        when (kind) {
            TITLE -> fragment.postHelpEvent()
            SPEED -> VideoSpeedActivity.start(fragment, fragment.requestCode, session.currentAction.actionId, true)
            LIKE -> {
                val icon = fragment.mActionLikeIv
                icon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(ScaleAnimatorListener(icon)).start()
                LikeAndDislikeHelper.toggleLike(activity, session.workoutVo.workoutId, day, session.currentIndex, session.currentAction.actionId)
                fragment.updateLikeButtons()
            }
        }
    }

    companion object {
        const val LIKE = 1
        const val TITLE = 3
        const val SPEED = 4
    }
}
