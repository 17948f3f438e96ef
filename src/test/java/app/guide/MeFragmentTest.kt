/*
 * Checks the Me tab when it is added alone to a bare activity: every row's label, the screen or
 * dialog each row's tap opens, and the account row's sign-in through the login sheet. Each test
 * builds its own host through host(), reads labels through the title extension, and catches
 * started screens and dialogs through Robolectric shadows.
 */
package app.guide

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.WorkoutDataHelper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import com.zaldadex.workout.framework.widget.LoginUIDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Me tab, hosted in a plain activity as the main screen's tabs page hosts it. */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    /**
     * Signs out of Firebase after every test, so the sign-in done by the account-row test cannot
     * leave a later test starting as a logged-in user.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Builds a bare activity through create, start and resume, then adds the tab with commitNow so
     * its views exist before the first findViewById; each call gives a new activity and a new tab.
     */
    private fun host(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        return activity
    }

    /**
     * Looks up the row first and only then its title, because every row carries a child with the
     * same title id; a row id that is not found ends in a null view and an exception.
     */
    private fun AppCompatActivity.title(row: Int) = findViewById<View>(row).findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun showsItsRowsAndEachOpensItsScreen() {
        val activity = host()
        assertEquals("Back up and restore", activity.title(R.id.setting_account))
        assertEquals(listOf("Profile", "Workout settings", "General settings", "Language", "Rate us", "Feedback"),
            listOf(R.id.me_profile, R.id.me_workout_settings, R.id.me_general_settings, R.id.me_language, R.id.me_rate_us,
                R.id.me_feedback).map { activity.title(it) })
        // Rate us is left out of this list because its tap shows a dialog, not a screen; each
        // nextStartedActivity call pops one started intent, so the class names line up with the
        // row order.
        val opened = listOf(R.id.me_profile, R.id.me_workout_settings, R.id.me_general_settings, R.id.me_language, R.id.me_feedback)
            .map { activity.findViewById<View>(it).performClick(); shadowOf(activity).nextStartedActivity.component!!.className }
        assertEquals(listOf(ProfileActivity::class.java, WorkoutSettingsActivity::class.java, GeneralSettingsActivity::class.java,
            LanguageSetActivity::class.java, FeedbackActivity::class.java).map { it.name }, opened)
        activity.findViewById<View>(R.id.me_rate_us).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.findViewById<View>(R.id.me_version).performClick()
        assertTrue(activity.findViewById<View>(R.id.me_version).findViewById<TextView>(R.id.text).text.endsWith(" beta"))
    }

    @Test
    fun accountRowSignsInThroughTheLoginSheet() {
        val activity = host()
        activity.findViewById<View>(R.id.setting_account).performClick()
        val sheet = ShadowDialog.getLatestDialog() as LoginUIDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.bg_google)!!.performClick()
        // Feeds the current login provider, if any, the result for request 30001 with an account
        // of id g1 and token token-1; with no current provider the call is skipped and the login
        // check below fails.
        LoginManager.currentProvider?.onActivityResult(30001, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", GoogleSignInAccount("g1", "token-1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WorkoutDataHelper.isLoggedIn())
        // The sign-in's event does not reach the tab (its events are hidden names): the tab shows the user once built again.
        assertEquals(WorkoutDataHelper.getDisplayName(null) ?: "", host().title(R.id.setting_account))
    }
}
