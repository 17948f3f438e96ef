/*
 * Checks the general settings screen in three parts. The unit row opens a picker that switches the
 * weight and height units together and shows the stored weight converted. Log-out backs the user's
 * data up before signing out and deleting the local copy. The policy screen loads its page.
 * HealthPrefs is global, so every test that changes units or weight relies on the teardown to
 * restore the defaults.
 */
package com.zaldadex.workout.framework.feature.me

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners.WorkoutDataHelper
import app.listeners2.UnitPickerDialog
import branodor.HealthPrefs
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import host.idleUntil
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The general settings: the units, switched in their picker; the privacy policy page (no first-commit line opens it). */
@RunWith(RobolectricTestRunner::class)
class GeneralSettingsActivityTest {
    /**
     * Backups are written under this folder, named through the backup.store.dir system property,
     * so each test gets an empty store.
     */
    @get:Rule
    val store = TemporaryFolder()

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
        // The change listener is called directly, moving the choice from index 0 to 1 as a user's
        // turn would, and the positive button then applies it.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 1)
        sheet.findViewById<TextView>(R.id.btnPositive)!!.performClick()

        assertEquals(1, HealthPrefs.getCurrentWeightUnit())
        assertEquals(0, HealthPrefs.getCurrentHeightUnit())
        assertEquals("kg, cm", row.findViewById<TextView>(R.id.tv_right).text.toString())
        // 110 lbs times about 0.4536 is 49.9 kg, rounded to one decimal.
        assertEquals("49.9 kg", HealthPrefs.formatWeight(true))
    }

    @Test
    fun logOutBacksUpSignsOutAndClearsTheCache() {
        System.setProperty("backup.store.dir", store.root.path)
        FirebaseAuth.getInstance().signInForTest(FirebaseUser("u1", "Ann"))
        val screen = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        val userData = WorkoutDataHelper.getRemoteBackupFile(screen)
        screen.findViewById<View>(R.id.me_general_log_out).performClick()

        // Log-out finishes asynchronously, so the test waits until the log-out row is gone from
        // the view tree before reading the result.
        idleUntil { screen.findViewById<View>(R.id.me_general_log_out) == null }
        assertFalse(WorkoutDataHelper.isLoggedIn())
        // The backup is kept per user id, so u1's data lands under user_data/u1 in the store
        // folder, while the file the screen returned before the click is deleted.
        assertTrue(File(store.root, "user_data/u1/remote_backup.json").exists())
        assertFalse(userData.exists())
    }

    @Test
    fun thePolicyPageShowsThePolicy() {
        val policy = Robolectric.buildActivity(MyPolicyActivity::class.java).setup().get()
        assertEquals(MyPolicyActivity.POLICY_URL, shadowOf(policy.findViewById<WebView>(R.id.policy_web_view)).lastLoadedUrl)
        assertTrue(policy.assets.open("privacy_policy.html").bufferedReader().readText().contains("Privacy policy"))
    }
}
