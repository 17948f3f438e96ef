/*
 * The result flag is not read, so a shown ad and a failed one both lead to the same progress
 * refresh.
 */
package listeners

import app.adformat.FullScreenContentAd
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity

/** After the ad that follows a workout, the screen shows the day's new progress. */
class ExerciseAdCallback(private val activity: MyWorkoutInstructionActivity) : FullScreenContentAd.ShowCallback {
    override fun onResult(success: Boolean) {
        activity.refreshProgress()
    }
}
