/*
 * Drives ZenleNoPickerActivity, a three-step sheet shown over a plain activity. Each step's
 * positive button is pressed and the test reads which step layout is visible. WorkoutProgress2 is
 * cleared around every test, because the picker reads it when built and writes to it when saving.
 * Helpers from host set and read the integer and decimal wheels and turn the unit wheel.
 * floatsTheBodyStoreWrites collects the floats written to the store while its block runs.
 */
package app.zenleno

import android.app.Activity
import app.progress.WorkoutProgress2
import branodor.HealthPrefs
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.R
import host.floatsTheBodyStoreWrites
import host.setWholeLength
import host.shownLength
import host.turnUnitWheel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The body record picker: a part, its value, its date; the date's OK saves it (into the body store) and closes. */
@RunWith(RobolectricTestRunner::class)
class BodyRecordPickerTest {
    /**
     * This runs both before and after each test, so stored records neither leak into a test nor
     * out of it.
     */
    @Before @After
    fun clearTheStore() = WorkoutProgress2.clear()

    @Test
    fun goesFromThePartToTheValueToTheDateAndClosesOnSaving() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = ZenleNoPickerActivity(activity)
        picker.show()
        // The first step's button is found by id, while the second step's button is reached
        // through a field of the picker.
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        assertEquals(View.VISIBLE, picker.layoutStep2.visibility)
        picker.btnPositive2.performClick()
        assertEquals(View.VISIBLE, picker.layoutStep3.visibility)
        picker.findViewById<View>(R.id.btnPositive3)!!.performClick()
        // The close after saving is posted, so isShowing turns false only once the main looper has
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(picker.isShowing)
    }

    /** With one part measured the sheet skips the part and opens on that part's value. The parts' values share one
     *  hidden key here, so a bulk edit (which keeps each value it sets apart) holds the one part's value. */
    @Test
    fun withOnePartMeasuredItOpensOnThatPartsValue() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The picker is built inside the bulk edit, and the edit is cancelled before show. So the
        // sheet must have chosen its first step from what it saw at construction.
        WorkoutProgress2.beginBulkEdit()
        WorkoutProgress2.saveLevel1(60.0, 1L)
        val picker = ZenleNoPickerActivity(activity)
        WorkoutProgress2.cancelBulkEdit()
        picker.show()
        assertEquals(View.GONE, picker.layoutStep1.visibility)
        assertEquals(View.VISIBLE, picker.layoutStep2.visibility)
    }

    @Test
    fun aValueWheelTurnedToInchesAndBackShowsTheSameLength() {
        // Height unit 0 puts the wheels in centimetres, the unit in which 50 and 100 are entered
        // here.
        HealthPrefs.changeHeightUnit(0)
        val picker = ZenleNoPickerActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        picker.show()
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        setWholeLength(picker.getIntegerPicker(), picker.getDecimalPicker(), "50")
        turnUnitWheel(picker.getUnitPicker(), 1)
        // 50 cm divided by 2.54 is 19.685, shown to one decimal as 19.7. Turning back gives 50.0,
        // not 19.7 × 2.54 = 50.038 shown unrounded.
        assertEquals("19.7", shownLength(picker.getIntegerPicker(), picker.getDecimalPicker()))
        turnUnitWheel(picker.getUnitPicker(), 0)
        assertEquals("50.0", shownLength(picker.getIntegerPicker(), picker.getDecimalPicker()))
    }

    @Test
    fun aValueRecordedInCentimetresGoesToTheBodyStoreAsPicked() {
        HealthPrefs.changeHeightUnit(0)
        val picker = ZenleNoPickerActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        picker.show()
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        setWholeLength(picker.getIntegerPicker(), picker.getDecimalPicker(), "100")
        picker.btnPositive2.performClick()
        val written = floatsTheBodyStoreWrites { picker.findViewById<View>(R.id.btnPositive3)!!.performClick() }
        // The 100 set on the wheels reaches the store unconverted, as 100f.
        assertEquals(100f, written.first())
    }
}
