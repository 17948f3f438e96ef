package app.callbacks

import android.app.Activity
import app.guide.ExerciseInfoFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutReplaceActivity
import planedit.PlanEditCache

/** The replace screen's exercise info: the exercise and time it returns take the place of the plan's current one. */
class ExerciseResultListener(private val activity: MyWorkoutReplaceActivity) : ExerciseInfoFragment.OnResultListener {
    override fun onResult(index: Int, actionId: Int, time: Int) {
        PlanEditCache.currentAction?.let {
            it.actionId = actionId
            it.time = time
        }
        activity.setResult(Activity.RESULT_OK)
        activity.exitWithAnimation(true)
    }
}
