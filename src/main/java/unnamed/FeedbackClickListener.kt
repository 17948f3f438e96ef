package unnamed

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment

/** The ready page's dislike (type 0) and like (type 1) buttons: the exercise's mark changes and shows. */
class FeedbackClickListener(private val type: Int, private val fragment: MyReadyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity as? ExerciseActivity ?: return
        val action = fragment.sharedData?.currentAction ?: return
        val index = fragment.sharedData.currentIndex
        if (type == 1) {
            LikeAndDislikeHelper.like(activity, activity.workoutId, activity.workoutIndex, index, action.actionId)
        } else {
            LikeAndDislikeHelper.recordDislike(activity, activity.workoutId, activity.workoutIndex, index, action.actionId)
        }
        fragment.updateLikeIcons()
    }
}
