/*
 * Refreshes the activity once the goal picker reports done; progress steps are ignored, so nothing
 * updates partway through.
 */
package app.listeners3

import app.zenleno.GoalPickerActivity
import app.zenleno.StepCallback
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity

/** The body measures screen's goal picker: a goal saved, the screen shows it. */
class MeasureProgressListener(private val activity: BodyMeasureRecordActivity, private val picker: GoalPickerActivity) : StepCallback {
    override fun onDone() = activity.refresh()

    override fun onProgress(step: Int) {}
}
