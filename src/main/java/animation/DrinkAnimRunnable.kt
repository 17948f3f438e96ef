/*
 * Packs the cup view and its animation arguments into a Runnable so the call can be deferred; run
 * only forwards them to setWaterAnimParams.
 */
package animation

import dradavia.femalefitness.womenworkout.loseweight.view.DrinkWaterAnimView

/** Starts the cup's animation: from [count] cups of [total] to one more, telling [listener] at its end. */
class DrinkAnimRunnable(
    val view: DrinkWaterAnimView,
    val count: Int,
    val total: Int,
    val listener: DrinkWaterAnimView.AnimListener
) : Runnable {
    override fun run() {
        view.setWaterAnimParams(count, total, listener)
    }
}
