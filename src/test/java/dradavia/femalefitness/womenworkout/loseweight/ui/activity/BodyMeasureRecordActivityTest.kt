package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.progress.WorkoutProgress2
import app.zenleno.GoalPickerActivity
import app.zenleno.ZenleNoPickerDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The body measures screen records a part's value and sets its goal through their pickers into the body store, where
 * the hidden keys put a value and then its time on one key: showing the values again reads the time as the value and stops.
 */
@RunWith(RobolectricTestRunner::class)
class BodyMeasureRecordActivityTest {
    @Before @After
    fun clearTheStore() = WorkoutProgress2.clear()

    /** Opens the screen, checks a row's text and taps it: the picker it opens. */
    private fun tapRow(row: Int, text: String): android.app.Dialog {
        val activity = Robolectric.buildActivity(BodyMeasureRecordActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.measureList)
        assertEquals(text, (list.getChildAt(row) as TextView).text.toString())
        list.getChildAt(row).performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aValueRecordedThereGoesToTheBodyStoreUnderItsOneHiddenKey() {
        val dialog = tapRow(0, "Bust: 0.0 in") as ZenleNoPickerDialog
        dialog.getIntegerPicker().value = 30
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        assertThrows(ClassCastException::class.java) { dialog.positiveButton3.performClick() }
        assertEquals(dialog.selectedDateMillis, WorkoutProgress2.preferences.all[""])
    }

    @Test
    fun aGoalSetThereIsKeptUnderItsPartsGoalKey() {
        val picker = tapRow(1, "Set a goal") as GoalPickerActivity
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        assertEquals("Bust goal", picker.title2.text.toString())
        assertThrows(ClassCastException::class.java) { picker.btnPositive2.performClick() }
        assertNotEquals(0f, WorkoutProgress2.level0Target)
    }
}
