/*
 * Handles the ready page's like and dislike taps for the current exercise. It does nothing outside
 * an ExerciseActivity or when there is no current action. Like and unmark both refresh the icons
 * at once. A first dislike does not record anything here; the DislikeFragment it opens records the
 * choice.
 */
package unnamed

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.DislikeFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment

/**
 * The ready page's dislike (type 0) and like (type 1) buttons: like marks the exercise; dislike unmarks a disliked one,
 * else pauses the page and lays the dislike feedback (DislikeFragment, tag "DislikeFragment") over it, whose choice
 * marks it.
 */
class FeedbackClickListener(private val type: Int, private val fragment: MyReadyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Leaves quietly when the host isn't an ExerciseActivity or when no action is current.
        val activity = fragment.activity as? ExerciseActivity ?: return
        val action = fragment.sharedData?.currentAction ?: return
        // sharedData was found non-null by the check above.
        val index = fragment.sharedData.currentIndex
        // Type 1 likes; type 0, or any other value, takes the dislike path.
        if (type == 1) {
            LikeAndDislikeHelper.like(activity, activity.workoutId, activity.workoutIndex, index, action.actionId)
            fragment.updateLikeIcons()
        } else if (LikeAndDislikeHelper.getLikeStatus(action.actionId) == 2) {
            LikeAndDislikeHelper.recordDislike(activity, activity.workoutId, activity.workoutIndex, index, action.actionId)
            fragment.updateLikeIcons()
        } else {
            // Puts the ready page into its exit state before the sheet covers it.
            fragment.setExitState(true)
            // Added to the child fragment manager inside ready_main_container under its tag.
            // commitAllowingStateLoss lets the commit run even after the state is saved, though
            // the sheet can then be lost on restore.
            fragment.childFragmentManager.beginTransaction()
                .add(R.id.ready_main_container, DislikeFragment.newInstance(action.actionId, activity.workoutId, activity.workoutIndex, index), "DislikeFragment")
                .commitAllowingStateLoss()
        }
    }
}
