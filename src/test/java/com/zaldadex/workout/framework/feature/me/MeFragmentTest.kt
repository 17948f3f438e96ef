/*
 * Hosts MeFragment in a bare AppCompatActivity and checks its rows, the account row after a
 * sign-in, and the Google Fit switch. The sign-in reaches the tab only through an account_login
 * event on EventBus, so the test posts that event and idles the main looper. Auth state is global
 * and is signed out after every test.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.events.EventBus
import com.fitness.googlefit.GoogleFitUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The other version's Me tab, hosted in a plain activity: its rows, the account after a sign-in, the Google Fit switch. */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh fragment.
     */
    private val tab = MeFragment()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun host(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views can be found as soon as host
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return activity
    }

    private fun AppCompatActivity.text(row: Int, view: Int) = findViewById<View>(row).findViewById<TextView>(view).text.toString()

    @Test
    fun rowsOpenTheirScreensAndASignInShowsTheUserAndTheSync() {
        val activity = host()
        assertEquals("Back up and restore", activity.text(R.id.setting_account, R.id.title))
        assertEquals("Connect with Google Fit", activity.text(R.id.me_fit, R.id.title))
        activity.findViewById<View>(R.id.me_profile).performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        FirebaseAuth.getInstance().signInForTest(FirebaseUser("u1", "Ann"))
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the account row shows the user's name but Sync failed as its
        // subtitle.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        EventBus.getInstance().post("account_login", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", activity.text(R.id.setting_account, R.id.title))
        assertEquals("Sync failed", activity.text(R.id.setting_account, R.id.sub_title))
    }

    @Test
    fun fitSwitchConnectsGoogleFitOnItsPermission() {
        val activity = host()
        activity.findViewById<View>(R.id.me_fit).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result is handed straight to the tab with the request code it used, as if the
        // permission screen had returned RESULT_OK.
        tab.onActivityResult(request.requestCode, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(GoogleFitUtils.isConnected(activity))
        assertTrue(activity.findViewById<View>(R.id.me_fit).findViewById<SwitchCompat>(R.id.switch_btn).isChecked)
    }
}
