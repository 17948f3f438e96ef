/*
 * Walks LoginUIDialog through a sign-in and a log-out on a plain AppCompatActivity, handing the
 * sign-in result to LoginManager's current provider by hand. An ActivityObserver on the shared
 * EventBus records each logged event, so the test can check that a login event with true and then
 * a logout event with no arguments were sent. The observer is unregistered at the end because the
 * bus outlives the test.
 */
package com.zaldadex.workout.framework.widget

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.events.EventBus
import app.listeners.WorkoutDataHelper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.zaldadex.workout.framework.R
import events.ActivityObserver
import events.EventLogger
import login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Me tab's login sheet: signed out it signs in with Google; signed in it shows the account and logs out. */
@RunWith(RobolectricTestRunner::class)
class LoginUIDialogTest {

    /** The sync tests sign a user in on the sign-in stand-in, whose state outlives a test: this one starts signed out. */
    @Before
    fun signedOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    @Test
    fun signsInThenShowsTheAccountAndLogsOut() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = ArrayList<String>()
        val observer = ActivityObserver(object : EventLogger {
            override fun getPermissions() = arrayOf("account_login", "account_logout")
            // Each event is kept as its name followed by the list form of its arguments; a login
            // with the single argument true becomes "account_login[true]".
            override fun logEvent(eventName: String, vararg args: Any?) { events.add(eventName + args.toList()) }
        })
        EventBus.getInstance().register(observer)

        val sheet = LoginUIDialog(activity).apply { show() }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ly_login)!!.visibility)
        sheet.findViewById<View>(R.id.bg_google)!!.performClick()
        // Tapping the Google button closes the sheet and starts an activity for a result.
        assertFalse(sheet.isShowing)
        assertEquals(30001, shadowOf(activity).nextStartedActivityForResult.requestCode)
        // The test plays the returning activity's part: the same request code comes back with
        // RESULT_OK and an account under the googleSignInAccount extra.
        LoginManager.currentProvider?.onActivityResult(30001, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", GoogleSignInAccount("g1", "token-1")))
        // Idling lets work the provider posts to the main thread finish before the login state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WorkoutDataHelper.isLoggedIn())
        assertEquals(listOf("account_login[true]"), events)

        // A second sheet, built while signed in, shows the logout layout and the account's display
        // name, or an empty text when there is none.
        val accountSheet = LoginUIDialog(activity).apply { show() }
        assertEquals(View.VISIBLE, accountSheet.findViewById<View>(R.id.ly_logout)!!.visibility)
        assertEquals(WorkoutDataHelper.getDisplayName(null) ?: "", accountSheet.findViewById<TextView>(R.id.tv_account)!!.text.toString())
        accountSheet.findViewById<View>(R.id.tv_logout)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Logging out needs the confirmation dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(WorkoutDataHelper.isLoggedIn())
        assertEquals("account_logout[]", events.last())
        EventBus.getInstance().unregister(observer)
    }
}
