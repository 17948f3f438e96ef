package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.progress.WorkoutProgress2
import app.zenleno.ZenleNoPickerDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The body measures screen records a part's value through its record picker into the body store, where the hidden
 * keys put the value and then its time on one key: showing the values again reads the time as the value and stops.
 */
@RunWith(RobolectricTestRunner::class)
class BodyMeasureRecordActivityTest {
    @Before @After
    fun clearTheStore() = WorkoutProgress2.clear()

    @Test
    fun aValueRecordedThereGoesToTheBodyStoreUnderItsOneHiddenKey() {
        val activity = Robolectric.buildActivity(BodyMeasureRecordActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.measureList)
        assertEquals("Bust: 0.0 in", (list.getChildAt(0) as TextView).text.toString())
        list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ZenleNoPickerDialog
        dialog.getIntegerPicker().value = 30
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        assertThrows(ClassCastException::class.java) { dialog.positiveButton3.performClick() }
        assertEquals(dialog.selectedDateMillis, WorkoutProgress2.preferences.all[""])
    }
}
