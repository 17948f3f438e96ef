/*
 * Opens BodyMeasureRecordActivity, taps a control in one of its BodyMeasureDetailFragment
 * children, and works the picker that opens. It then reads what reached WorkoutProgress2 or what
 * the picker wheels now show. A record dialog and a goal picker each have two confirm steps: a
 * first button, then a second whose click the tests expect to throw InflateException, after which
 * the store is checked. Unit tests set the height unit through HealthPrefs before opening the
 * screen. The host helpers set and read the integer and decimal wheels and turn a unit wheel.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.view.InflateException
import android.view.View
import app.guide.BodyMeasureDetailFragment
import app.progress.WorkoutProgress2
import app.zenleno.GoalPickerActivity
import app.zenleno.ZenleNoPickerDialog
import branodor.HealthPrefs
import dradavia.femalefitness.womenworkout.loseweight.R
import host.floatsTheBodyStoreWrites
import host.setWholeLength
import host.shownLength
import host.turnUnitWheel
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
 * The body measures screen records a part's value and sets its goal through its details' pickers into the body store, where
 * the hidden keys put a value and then its time on one key: showing the details again stops on what they left there.
 */
@RunWith(RobolectricTestRunner::class)
class BodyMeasureRecordActivityTest {
    /**
     * WorkoutProgress2 is static, so it is cleared on both sides of each test to keep one test's
     * writes out of another.
     */
    @Before @After
    fun clearTheStore() = WorkoutProgress2.clear()

    /** Opens the screen and taps the view [id] of the detail of [part]: the picker it opens. */
    private fun tap(part: Int, id: Int): android.app.Dialog {
        // Each call builds a fresh activity. The part index selects a detail fragment in the order
        // the fragment manager lists them.
        val activity = Robolectric.buildActivity(BodyMeasureRecordActivity::class.java).setup().get()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<BodyMeasureDetailFragment>()[part]
        detail.requireView().findViewById<View>(id).performClick()
        // This returns the latest dialog, so the tapped view must open one.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aValueRecordedThereGoesToTheBodyStoreUnderItsOneHiddenKey() {
        val dialog = tap(0, R.id.btnRecord) as ZenleNoPickerDialog
        dialog.getIntegerPicker().value = 30
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        assertThrows(InflateException::class.java) { dialog.positiveButton3.performClick() }
        // The key is expected to hold the dialog's selected date in millis, the time written after
        // the value.
        assertEquals(dialog.selectedDateMillis, WorkoutProgress2.preferences.all[""])
    }

    @Test
    fun aGoalSetThereIsKeptUnderItsPartsGoalKey() {
        val picker = tap(0, R.id.setAGoal) as GoalPickerActivity
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        // After the first confirm, the goal step of part 0 is titled Bust goal.
        assertEquals("Bust goal", picker.title2.text.toString())
        assertThrows(InflateException::class.java) { picker.btnPositive2.performClick() }
        // Only a non-zero goal target is checked, not its value.
        assertNotEquals(0f, WorkoutProgress2.level0Target)
    }

    @Test
    fun aGoalOfADifferentUnitThanItsStartKeepsTheStartAsPicked() {
        HealthPrefs.changeHeightUnit(0)
        val picker = tap(0, R.id.setAGoal) as GoalPickerActivity
        setWholeLength(picker.getIntegerPicker1(), picker.getDecimalPicker1(), "100")
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        turnUnitWheel(picker.getUnitPicker2(), 1)
        assertThrows(InflateException::class.java) { picker.btnPositive2.performClick() }
        // The start is picked as 100, then the goal's unit wheel is turned to index 1 before
        // saving. The kept threshold is 39.4, that is 100 / 2.54 = 39.37 rounded to one decimal.
        assertEquals(39.4f, WorkoutProgress2.getThreshold(0))
    }

    @Test
    fun aGoalPickedInInchesIsKeptAsShown() {
        HealthPrefs.changeHeightUnit(3)
        val picker = tap(0, R.id.setAGoal) as GoalPickerActivity
        setWholeLength(picker.getIntegerPicker1(), picker.getDecimalPicker1(), "40")
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        assertThrows(InflateException::class.java) { picker.btnPositive2.performClick() }
        // With height unit 3, the 40 picked is kept unchanged.
        assertEquals(40f, WorkoutProgress2.getThreshold(0))
    }

    @Test
    fun aGoalWheelTurnedToTheOtherUnitShowsTheSameLength() {
        HealthPrefs.changeHeightUnit(0)
        val picker = tap(0, R.id.setAGoal) as GoalPickerActivity
        setWholeLength(picker.getIntegerPicker1(), picker.getDecimalPicker1(), "100")
        turnUnitWheel(picker.getUnitPicker1(), 1)
        // 100 on the first wheel reads 39.4 after the unit turn (100 / 2.54 = 39.37).
        assertEquals("39.4", shownLength(picker.getIntegerPicker1(), picker.getDecimalPicker1()))
        picker.findViewById<View>(R.id.btnPositive1)!!.performClick()
        setWholeLength(picker.getIntegerPicker2(), picker.getDecimalPicker2(), "20")
        turnUnitWheel(picker.getUnitPicker2(), 0)
        // 20 on the second wheel, turned to index 0, reads 50.8, that is 20 × 2.54.
        assertEquals("50.8", shownLength(picker.getIntegerPicker2(), picker.getDecimalPicker2()))
    }

    @Test
    fun aValueWheelTurnedToInchesAndBackShowsTheSameLength() {
        HealthPrefs.changeHeightUnit(0)
        val dialog = tap(0, R.id.btnRecord) as ZenleNoPickerDialog
        setWholeLength(dialog.getIntegerPicker(), dialog.getDecimalPicker(), "100")
        turnUnitWheel(dialog.getUnitPicker(), 1)
        assertEquals("39.4", shownLength(dialog.getIntegerPicker(), dialog.getDecimalPicker()))
        turnUnitWheel(dialog.getUnitPicker(), 0)
        // The round trip is expected to show 100.0. It is not the 100.1 that the shown 39.4 would
        // give, since 39.4 × 2.54 = 100.076.
        assertEquals("100.0", shownLength(dialog.getIntegerPicker(), dialog.getDecimalPicker()))
    }

    @Test
    fun aValueRecordedInCentimetresGoesToTheBodyStoreAsPicked() {
        HealthPrefs.changeHeightUnit(0)
        val dialog = tap(0, R.id.btnRecord) as ZenleNoPickerDialog
        setWholeLength(dialog.getIntegerPicker(), dialog.getDecimalPicker(), "100")
        // floatsTheBodyStoreWrites collects the floats the store is given while the block runs.
        // The first of them is the recorded value, expected as the 100 picked.
        val written = floatsTheBodyStoreWrites {
            dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
            assertThrows(InflateException::class.java) { dialog.positiveButton3.performClick() }
        }
        assertEquals(100f, written.first())
    }
}
