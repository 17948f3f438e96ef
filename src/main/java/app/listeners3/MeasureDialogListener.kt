/*
 * Ignores the saved part, value, unit and time and only refreshes the activity; hiding the picker
 * does nothing, and the dialog held here is not read.
 */
package app.listeners3

import app.zenleno.Tip
import app.zenleno.ZenleNoPickerDialog
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity

/** The body measures screen's record picker: a measure saved, the screen shows them again. */
class MeasureDialogListener(private val activity: BodyMeasureRecordActivity, private val dialog: ZenleNoPickerDialog) : Tip {
    override fun onSaved(part: Int, value: Double, unit: Int, time: Long) = activity.refresh()

    override fun onHidden(part: Int) {}
}
