/*
 * Updates the step card's count and progress bar from StepUtils' stored count.
 */
package app.widget

import app.steps.StepUtils
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView

/** Shows today's steps, as the counter last told them, on the step card, against [goal]. */
class RefreshRunnable(private val view: DailyStepView, private val goal: Int) : Runnable {
    override fun run() {
        view.currentStepText.text = "${StepUtils.todaySteps} "
        // Integer percent: 4500 steps of 6000 gives 75. A zero goal skips the bar, and steps past
        // the goal give more than 100.
        if (goal != 0) view.stepProgress.progress = StepUtils.todaySteps * 100 / goal
    }
}
