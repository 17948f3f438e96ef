/*
 * Reloads the body measure card in answer to the measure picker's callbacks.
 */
package app.dialogs

import app.zenleno.Tip
import app.zenleno.ZenleNoPickerDialog
import dradavia.femalefitness.womenworkout.loseweight.view.BodyMeasureCardView

/** The body card's record picker: a measure saved, the card reads them again. */
class BodyMeasureCardListener(private val card: BodyMeasureCardView, private val dialog: ZenleNoPickerDialog) : Tip {
    /**
     * The saved part, value, unit and time are ignored; the card reads all its data again.
     */
    override fun onSaved(part: Int, value: Double, unit: Int, time: Long) = card.refreshData()

    /**
     * Hiding a part needs no reload.
     */
    override fun onHidden(part: Int) {}
}
