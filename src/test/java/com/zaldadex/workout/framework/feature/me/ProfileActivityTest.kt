/*
 * Drives the profile screen through its dialogs and checks both what HealthPrefs stores and what
 * each row shows. Gender comes from a list dialog, birthday from a date picker fragment, and
 * height and weight from wheel pickers whose unit choice also switches the other unit. Two more
 * tests build the height and weight pickers directly with out-of-range values to check where they
 * clamp. All values live in the global HealthPrefs, so the teardown resets them.
 */
package com.zaldadex.workout.framework.feature.me

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners2.HeightPickerDialog
import app.listeners2.WeightPickerDialog
import branodor.WeightHistory
import branodor.HealthPrefs
import com.zaldadex.workout.framework.widget.SMDatePickerDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The profile: gender, birthday and height set through their dialogs, kept in HealthPrefs and shown in their rows. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /** HealthPrefs outlives a test: the profile goes back to its defaults. */
    @After
    fun restore() {
        HealthPrefs.gender = 1
        HealthPrefs.userBirthday = 0L
        HealthPrefs.setLastInputHeight(0f)
        HealthPrefs.changeWeightUnit(0)
        HealthPrefs.weights = "[]"
        HealthPrefs.lastInputWeightValue = 0f
        HealthPrefs.lastInputWeightTime = 0L
    }

    private fun subtitle(screen: ProfileActivity, id: Int): String =
        screen.findViewById<View>(id).findViewById<TextView>(R.id.sub_title).text.toString()

    /** Turns a wheel to a value, as the user does. */
    private fun pick(picker: NumberPickerView, value: String) {
        val old = picker.value
        // The wheel's value is an index into its displayed strings, found by the text a user would
        // see. The listener is then called with the old and new index, as a real turn would call
        // it.
        picker.value = picker.displayedValues.indexOf(value)
        shadowOf(picker).onValueChangeListener.onValueChange(picker, old, picker.value)
    }

    @Test
    fun genderBirthdayAndHeightAreSetThroughTheirDialogs() {
        HealthPrefs.changeWeightUnit(0)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Female", subtitle(screen, R.id.me_profile_gender))

        screen.findViewById<View>(R.id.me_profile_gender).performClick()
        val genders = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the list is Male, stored as gender 0, while the default of 1 shows Female.
        shadowOf(genders.listView).performItemClick(1)
        assertEquals(0, HealthPrefs.gender)
        assertEquals("Male", subtitle(screen, R.id.me_profile_gender))

        screen.findViewById<View>(R.id.me_profile_birthday).performClick()
        // The date picker is a fragment shown by a transaction posted to the main looper, so it
        // can only be found after idling.
        shadowOf(Looper.getMainLooper()).idle()
        val dateDialog = screen.supportFragmentManager.findFragmentByTag("birthday") as SMDatePickerDialog
        dateDialog.datePicker.updateDate(1990, Calendar.MAY, 17)
        dateDialog.requireView().findViewById<View>(R.id.btn_set).performClick()
        // The birthday is stored as local midnight of the picked day, built here the same way from
        // a cleared Calendar.
        val day = Calendar.getInstance().apply { clear(); set(1990, Calendar.MAY, 17) }.timeInMillis
        assertEquals(day, HealthPrefs.userBirthday)
        assertEquals("1990-05-17", subtitle(screen, R.id.me_profile_birthday))

        screen.findViewById<View>(R.id.me_profile_height).performClick()
        val heightDialog = ShadowDialog.getLatestDialog() as HeightPickerDialog
        pick(heightDialog.findViewById(R.id.unitPicker)!!, "cm")
        pick(heightDialog.findViewById(R.id.integerPicker)!!, "165")
        pick(heightDialog.findViewById(R.id.decimalPicker)!!, ".5")
        heightDialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertEquals(165.5f, HealthPrefs.getLastInputHeight())
        assertEquals(0, HealthPrefs.getCurrentHeightUnit())
        // Choosing cm also moves the weight unit to 1, shown as kg, just as the unit picker in the
        // general settings switches both.
        assertEquals(1, HealthPrefs.getCurrentWeightUnit())
        assertEquals("165.5 cm", subtitle(screen, R.id.me_profile_height))
    }

    @Test
    fun weightIsSetThroughItsPickerAsTodaysRecord() {
        HealthPrefs.changeWeightUnit(0)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.me_profile_weight).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WeightPickerDialog
        pick(dialog.findViewById(R.id.unitPicker1)!!, "kg")
        pick(dialog.findViewById(R.id.integerPicker1)!!, "62")
        pick(dialog.findViewById(R.id.decimalPicker1)!!, ".5")
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        // The first confirm only opens the dialog's second step; the second confirm saves the
        // weight.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.layoutStep2)!!.visibility)
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()

        assertEquals(1, HealthPrefs.getCurrentWeightUnit())
        assertEquals(0, HealthPrefs.getCurrentHeightUnit())
        assertEquals("62.5 kg", subtitle(screen, R.id.me_profile_weight))
        // The save adds exactly one record to the weight history, for today.
        assertEquals(1, WeightHistory.loadWeights().size)
    }

    @Test
    fun heightPickerKeepsItsRange() {
        val context = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The height is passed in cm; unit 0 shows cm, and unit 3 shows feet and inches.
        fun shown(height: Double, unit: Int): String {
            val dialog = HeightPickerDialog(context, height, unit)
            val integer = dialog.findViewById<NumberPickerView>(R.id.integerPicker)!!
            val decimal = dialog.findViewById<NumberPickerView>(R.id.decimalPicker)!!
            return integer.contentByCurrValue + " " + decimal.contentByCurrValue
        }
        // Heights are clamped to the range 30.0 to 271.9 cm, so 10 shows as 30 .0 and 300 as 271
        // .9.
        assertEquals("30 .0", shown(10.0, 0))
        assertEquals("271 .9", shown(300.0, 0))
        // In feet and inches the least is a foot: 1' 0".
        assertEquals("1 0", shown(10.0, 3))
        // 170.18 cm is 67 inches, which is 5 feet 7 inches.
        assertEquals("5 7", shown(170.18, 3))
    }

    @Test
    fun weightPickerKeepsItsRange() {
        val context = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        fun shown(pounds: Double, unit: Int): String {
            val dialog = WeightPickerDialog(context, pounds, unit)
            return dialog.findViewById<NumberPickerView>(R.id.integerPicker1)!!.contentByCurrValue + " " +
                dialog.findViewById<NumberPickerView>(R.id.unitPicker1)!!.contentByCurrValue
        }
        // 20 to 230 kg, in either unit.
        assertEquals("20 kg", shown(10.0, 1))
        // In kg the wheel clamps to 20 and 230, whatever number of pounds is passed in.
        assertEquals("230 kg", shown(1000.0, 1))
        // 10 lbs is below 20 kg (about 44.1 lbs), so the wheel shows 44; 1000 lbs is above 230 kg
        // (about 507.1 lbs), so it shows 507.
        assertEquals("44 lbs", shown(10.0, 0))
        assertEquals("507 lbs", shown(1000.0, 0))
    }
}
