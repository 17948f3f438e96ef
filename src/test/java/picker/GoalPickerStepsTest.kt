/*
 * Runs the two-step weight goal dialog under Robolectric. It opens with a current weight, moves
 * forward to check the proposed goal, switches the goal's unit wheel and moves back. Wheels are
 * read as the text they display, so the assertions compare formatted strings, not numbers.
 */
package picker

import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners2.PickerDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The weight goal picker's steps: next (MultiClickListener 1) puts the goal 5 kg below, its unit wheel shows it in lbs, back (StepClickListener 1). */
@RunWith(RobolectricTestRunner::class)
class GoalPickerStepsTest {
    @Test
    fun nextShowsTheGoalInTheUnitChosenAndBackReturns() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // 70 kg is passed in pounds, 70 / 0.45359237 ≈ 154.32. The goal read below, 65.0, is 70 −
        // 5 in kilograms.
        val dialog = PickerDialog(activity, 70 / 0.45359237, 1).apply { show() }
        fun wheel(id: Int) = dialog.findViewById<NumberPickerView>(id)!!
        // This joins the two wheels' displayed strings with nothing between them, so together they
        // must spell the whole value, such as 65.0.
        fun goal() = wheel(R.id.integerPicker2).contentByCurrValue + wheel(R.id.decimalPicker2).contentByCurrValue
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.layoutStep2)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.layoutStep1)!!.visibility)
        assertEquals("65.0", goal())
        val unit = wheel(R.id.unitPicker2)
        // NumberPicker.setValue does not call the change listener, so the stored listener is
        // called directly, as a scroll from 0 to 1 would call it. 65 kg then shows as 65 /
        // 0.45359237 ≈ 143.30, read as 143.3.
        shadowOf(unit as NumberPicker).onValueChangeListener.onValueChange(unit, 0, 1)
        assertEquals("143.3", goal())
        // The first step's unit wheel follows the unit chosen on the second step.
        assertEquals(1, wheel(R.id.unitPicker1).value)
        dialog.findViewById<View>(R.id.btnNegative2)!!.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.layoutStep1)!!.visibility)
    }
}
