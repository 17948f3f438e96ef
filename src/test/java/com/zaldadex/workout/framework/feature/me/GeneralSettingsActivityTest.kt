package com.zaldadex.workout.framework.feature.me

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners2.UnitPickerDialog
import branodor.HealthPrefs
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The general settings: the units, switched in their picker; the privacy policy page (no first-commit line opens it). */
@RunWith(RobolectricTestRunner::class)
class GeneralSettingsActivityTest {

    /** HealthPrefs outlives a test: back to lbs and ft-in, no weight entered. */
    @After
    fun restore() {
        HealthPrefs.changeWeightUnit(0)
        HealthPrefs.lastInputWeightValue = 0f
        HealthPrefs.lastInputWeightTime = 0L
    }

    @Test
    fun unitsSwitchTogetherAndTheWeightFollows() {
        HealthPrefs.changeWeightUnit(0)
        HealthPrefs.setLastInputWeight(110f)
        val screen = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        val row = screen.findViewById<View>(R.id.me_general_unit)
        assertEquals("lbs, ft", row.findViewById<TextView>(R.id.tv_right).text.toString())
        assertEquals("110.0 lbs", HealthPrefs.formatWeight(true))

        row.performClick()
        val sheet = ShadowDialog.getLatestDialog() as UnitPickerDialog
        val picker = sheet.findViewById<NumberPickerView>(R.id.unitPicker)!!
        assertEquals(0, picker.value)
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 1)
        sheet.findViewById<TextView>(R.id.btnPositive)!!.performClick()

        assertEquals(1, HealthPrefs.getCurrentWeightUnit())
        assertEquals(0, HealthPrefs.getCurrentHeightUnit())
        assertEquals("kg, cm", row.findViewById<TextView>(R.id.tv_right).text.toString())
        assertEquals("49.9 kg", HealthPrefs.formatWeight(true))
    }

    @Test
    fun thePolicyPageShowsThePolicy() {
        val policy = Robolectric.buildActivity(MyPolicyActivity::class.java).setup().get()
        assertEquals(MyPolicyActivity.POLICY_URL, shadowOf(policy.findViewById<WebView>(R.id.policy_web_view)).lastLoadedUrl)
        assertTrue(policy.assets.open("privacy_policy.html").bufferedReader().readText().contains("Privacy policy"))
    }
}
