/*
 * Opens the picker sheets over a plain activity, or over the profile and general settings screens
 * whose listeners update a row. pick turns a NumberPickerView to the index of a shown value, then
 * calls the wheel's change listener itself with the old and new index. The dialog thus reacts as
 * to a user's turn. shown reads the chosen wheels' current content joined by spaces. After each
 * test the stored weights, their cache, the last input and the weight unit are reset.
 */
package com.cytevex.widget.picker

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners2.WeightPickerListener
import app.listeners4.HeightListener
import app.listeners4.UnitListener
import branodor.HealthPrefs
import branodor.WeightHistory
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.zj.lib.setting.view.ItemDescriptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The other version's picker sheets, hosted in a plain activity: each takes a value, keeps its range, reports it. */
@RunWith(RobolectricTestRunner::class)
class PickerSheetsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun pick(picker: NumberPickerView, value: String) {
        val old = picker.value
        picker.value = picker.displayedValues.indexOf(value)
        shadowOf(picker).onValueChangeListener?.onValueChange(picker, old, picker.value)
    }

    private fun shown(dialog: WorkoutBottomSheetDialog, vararg ids: Int) =
        ids.joinToString(" ") { dialog.findViewById<NumberPickerView>(it).contentByCurrValue }

    /** The weights, their cache and the unit outlive a test. */
    @After
    fun restore() {
        HealthPrefs.weights = "[]"
        WeightHistory.weightRecords.clear()
        HealthPrefs.lastInputWeightValue = 0f
        HealthPrefs.lastInputWeightTime = 0L
        HealthPrefs.changeWeightUnit(0)
    }

    /**
     * clear() zeroes every field first, so the result is midnight of that date, comparable with
     * what the sheets report.
     */
    private fun day(year: Int, month: Int, date: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, date) }.timeInMillis

    @Test
    fun birthdaySheetReportsTheDayTurnedTo() {
        var told = 0L
        BirthdaySetDialog(host).apply { showWithCallback { told = it } }
            .findViewById<View>(R.id.btnPositive).performClick()
        // A birthday sheet given no day opens on 1 January 1990 and reports it unchanged.
        assertEquals(day(1990, Calendar.JANUARY, 1), told)

        val dialog = BirthdaySetDialog(host, day(1970, Calendar.MARCH, 2))
        dialog.showWithCallback { told = it }
        // The picker's month counts from 1: 6 here gives June, which Calendar numbers 5.
        dialog.findViewById<CalendarPickerView>(R.id.calendarPickerView).setSelectedDate(1985, 6, 3)
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(day(1985, Calendar.JUNE, 3), told)
    }

    @Test
    fun heightSheetKeepsItsRangeAndReportsCentimetres() {
        // Heights are clamped in centimetres: 10 opens at 30.0 and 300 at 271.9. In unit 3 the
        // same 10 opens at 1 and 0.
        assertEquals("30 .0", shown(HeightSetDialog(host, 10.0, 0), R.id.integerPicker, R.id.decimalPicker))
        assertEquals("271 .9", shown(HeightSetDialog(host, 300.0, 0), R.id.integerPicker, R.id.decimalPicker))
        assertEquals("1 0", shown(HeightSetDialog(host, 10.0, 3), R.id.integerPicker, R.id.decimalPicker))

        val told = mutableListOf<String>()
        val listener = object : HeightSetListener {
            override fun onHeightSet(heightCm: Double, unit: Int) { told += "$heightCm $unit" }
            override fun onCancel() { told += "cancel" }
        }
        val dialog = HeightSetDialog(host, 170.18, 0)
        dialog.showWithCallback(listener)
        assertEquals("170 .2", shown(dialog, R.id.integerPicker, R.id.decimalPicker))
        pick(dialog.findViewById(R.id.unitPicker), "ft \u00b7 in")
        // 170.18 cm is 67 inches, shown as 5 and 7.
        assertEquals("5 7", shown(dialog, R.id.integerPicker, R.id.decimalPicker))
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        HeightSetDialog(host).apply { showWithCallback(listener) }.findViewById<View>(R.id.btnNegative).performClick()
        // Confirm reports 67 × 2.54 as 170.2 cm, with unit 3; the second sheet's negative button
        // reports cancel.
        assertEquals(listOf("170.2 3", "cancel"), told)
    }

    @Test
    fun weightRecordSheetTakesWeightThenDate() {
        // The weight given is in pounds: 10 lbs is about 4.5 kg, raised to the kg wheel's lowest
        // value of 20.0.
        assertEquals("20 .0 kg", shown(WeightRecordDialog(host, 10.0, 1), R.id.integerPicker1, R.id.decimalPicker1, R.id.unitPicker1))
        var told = ""
        val dialog = WeightRecordDialog(host, 154.32, 1)
        dialog.showWithCallback(object : WeightPickerListener {
            override fun onConfirm(weight: Double, unit: Int, time: Long) { told = "%.2f $unit $time".format(weight) }
            override fun onCancel() { told = "cancel" }
        })
        // 154.32 lbs divided by 2.2046 gives 70.0 in kg, unit 1.
        assertEquals("70 .0", shown(dialog, R.id.integerPicker1, R.id.decimalPicker1))
        pick(dialog.findViewById(R.id.unitPicker1), "lbs")
        assertEquals("154 .3", shown(dialog, R.id.integerPicker1, R.id.decimalPicker1))
        pick(dialog.findViewById(R.id.integerPicker1), "150")
        dialog.findViewById<View>(R.id.btnPositive1).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.layoutStep2).visibility)
        dialog.findViewById<CalendarPickerView>(R.id.calendarPickerView).setSelectedDate(2024, 2, 10)
        dialog.findViewById<View>(R.id.btnPositive2).performClick()
        // The reported weight is in the unit last picked: 150.3 in lbs, unit 0, with the chosen
        // date at midnight.
        assertEquals("150.30 0 ${day(2024, Calendar.FEBRUARY, 10)}", told)
    }

    @Test
    fun weightSheetSetsTheProfileWeightInItsUnit() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("20 .0 kg", shown(WeightSetDialog(profile, 10.0, 1), R.id.integerPicker, R.id.decimalPicker, R.id.unitPicker))
        val dialog = WeightSetDialog(profile, 154.32, 0)
        dialog.showWithCallback(HeightListener(profile, dradavia.femalefitness.womenworkout.loseweight.R.id.me_profile_weight))
        assertEquals("154 .3", shown(dialog, R.id.integerPicker, R.id.decimalPicker))
        pick(dialog.findViewById(R.id.unitPicker), "kg")
        assertEquals("70 .0", shown(dialog, R.id.integerPicker, R.id.decimalPicker))
        pick(dialog.findViewById(R.id.integerPicker), "62")
        pick(dialog.findViewById(R.id.decimalPicker), ".5")
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // 62 and .5 on the kg wheels become 62.5 kg, both in the stored weight and in the
        // profile's weight row.
        assertEquals("62.5 kg", HealthPrefs.formatWeight(true))
        val row = profile.binding.settingView.getItem(dradavia.femalefitness.womenworkout.loseweight.R.id.me_profile_weight) as ItemDescriptor
        assertEquals("62.5 kg", row.rightText)
    }

    @Test
    fun anotherVersionsWeightSheetHandsItsWeightToItsCallback() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val dialog = app.listeners2.NumberPickerDialog(profile, 154.32, 0)
        // This sheet takes its callback as a property set before show, not through
        // showWithCallback.
        dialog.callback = HeightListener(profile, dradavia.femalefitness.womenworkout.loseweight.R.id.me_profile_weight)
        dialog.show()
        pick(dialog.findViewById(R.id.unitPicker), "kg")
        pick(dialog.findViewById(R.id.integerPicker), "62")
        pick(dialog.findViewById(R.id.decimalPicker), ".5")
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("62.5 kg", HealthPrefs.formatWeight(true))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun unitSheetSetsTheGeneralUnit() {
        val settings = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        val dialog = UnitSetDialog(settings, 1)
        dialog.showWithCallback(UnitListener(settings))
        // it places a metric unit at the wheel's first place, where the shared layout holds lbs, ft
        assertEquals(0, dialog.findViewById<NumberPickerView>(R.id.unitPicker).value)
        pick(dialog.findViewById(R.id.unitPicker), "kg, cm")
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // The wheel's kg, cm entry stores weight unit 1.
        assertEquals(1, HealthPrefs.getCurrentWeightUnit())
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun unitSheetShowsThePickedUnitInTheUnitRow() {
        val settings = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        val dialog = UnitSetDialog(settings, 1)
        dialog.showWithCallback(UnitListener(settings))
        pick(dialog.findViewById(R.id.unitPicker), "lbs, ft")
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        val row = settings.settingsBinding().generalSettingsGroup.getItem(dradavia.femalefitness.womenworkout.loseweight.R.id.me_general_unit) as ItemDescriptor
        assertEquals(0, HealthPrefs.getCurrentWeightUnit())
        // The lbs, ft entry stores weight unit 0, and the row shows the picked entry's text.
        assertEquals("lbs, ft", row.valueText)
    }
}
