package app.exercise.ready

import android.view.View
import app.guide.DislikeDialogFragment
import app.support.ScaleAnimatorListener
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity

/**
 * The other version's ready page's (ReadyFragment2) taps, under the names it imports them by (actions.TitleClickListener,
 * clicks.SpeedClickListener, listeners.DislikeClickListener; its like is
 * app.plan.ControlClickListener, its rotation app.history.CalendarClickListener). They are the ReadyFragment2 cases of the
 * first commit's dispatchers ClickRouter and app.history.ExerciseClickListener, whose other cases' screens are not in the build yet
 * (ExerciseInfoFragment2, the history and own-plan screens): those cases run here until they come in.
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
            DISLIKE -> {
                val icon = fragment.mActionDislikeIv
                icon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(ScaleAnimatorListener(icon)).start()
                val actionId = session.currentAction.actionId
                val wasDisliked = LikeAndDislikeHelper.getLikeStatus(actionId) == 2
                LikeAndDislikeHelper.toggleDislike(activity, session.workoutVo.workoutId, day, session.currentIndex, actionId)
                fragment.updateLikeButtons()
                if (!wasDisliked) {
                    fragment.setPaused(true)
                    fragment.getExercisePlayView().pause()
                    fragment.parentFragmentManager.beginTransaction().replace(R.id.view_dislike,
                        DislikeDialogFragment.newInstance(actionId, session.workoutVo.workoutId, day, session.currentIndex), "")
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        const val DISLIKE = 2
        const val TITLE = 3
        const val SPEED = 4
    }
}
