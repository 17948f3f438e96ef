/*
 * When run, asks the instruction screen's title view for a new measure and layout pass. Post it
 * where that view may be touched, which is the main thread.
 */
package runnables

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity

/** Posted once the header title has its text: lays the title out again with it. */
class TitleRunnable(private val activity: MyWorkoutInstructionActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.titleView.requestLayout()
    }
}
