/*
 * On each animation end the record is saved, then progress is redrawn with the count the view
 * reports, and only then is completion considered.
 */
package listeners

import android.os.Handler
import android.os.Looper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkWaterActivity
import dradavia.femalefitness.womenworkout.loseweight.view.DrinkWaterAnimView

/** The cup is drunk: the record is saved, the progress shows one cup more and, at the goal, the completion. */
class DrinkAnimEndCallback(val activity: DrinkWaterActivity, val goal: Int) : DrinkWaterAnimView.AnimListener {
    override fun onAnimEnd(count: Int) {
        DrinkWaterActivity.saveDrinkRecord(activity)
        DrinkWaterActivity.showProgress(activity, count, goal)
        // With goal 8, a count of 8 or 9 schedules ShowCompleteRunnable on the main thread 300 ms
        // later, while a count of 7 does not.
        if (count >= goal) {
            Handler(Looper.getMainLooper()).postDelayed(ShowCompleteRunnable(activity), 300)
        }
    }
}
