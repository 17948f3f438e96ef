/*
 * An out-of-range groupIndex returns at once. An actionId that differs from the action's leaves
 * its time unchanged, but the list is refreshed all the same.
 */
package callbacks

import app.guide.ExerciseInfoFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity

/** The exercise info's saved time goes into the shown workout, and the list shows it. */
class InfoFragmentListener(private val activity: MyWorkoutInstructionActivity) : ExerciseInfoFragment.OnResultListener {
    override fun onResult(groupIndex: Int, actionId: Int, time: Int) {
        val action = activity.workout.dataList.getOrNull(groupIndex) ?: return
        if (action.actionId == actionId) action.time = time
        activity.refreshProgress()
    }
}
