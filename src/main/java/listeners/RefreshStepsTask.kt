/*
 * A Runnable wrapper, so a reload of the step screen's weeks can be posted or delayed; run calls
 * StepDetailActivity.refreshWeeks.
 */
package listeners

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity

/** Loads the step screen's weeks again (after the goal or the steps changed). */
class RefreshStepsTask(private val activity: StepDetailActivity) : Runnable {
    override fun run() {
        StepDetailActivity.refreshWeeks(activity)
    }
}
