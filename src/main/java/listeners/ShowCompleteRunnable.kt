/*
 * DrinkAnimEndCallback posts this 300 ms after the goal is reached; it swaps the cup animation for
 * the finish image.
 */
package listeners

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkWaterActivity

/** Shows the day's goal reached: the completion picture in place of the cup. */
class ShowCompleteRunnable(val activity: DrinkWaterActivity) : Runnable {
    override fun run() {
        // The activity may be closing by the time the delayed post runs, and then nothing changes.
        if (activity.isFinishing) return
        val dialog = activity.binding.dialogDrinking
        dialog.drinkAnim.visibility = View.INVISIBLE
        dialog.ivFinish.visibility = View.VISIBLE
    }
}
