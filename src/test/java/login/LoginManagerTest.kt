/*
 * Runs Google sign-in through LoginService with a recording callback, checks each outcome, and
 * then signs out from the logout sheet. signIn starts a login and checks that the sign-in screen
 * was started for request code 30001. It passes the given result to LoginManager's current
 * provider as the host activity would, and drains the main looper before returning the recorded
 * events. account builds a result intent that carries a GoogleSignInAccount with the given id
 * token.
 */
package login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.listeners.WorkoutDataHelper
import com.fitness.workout.account.LoginService
import com.fitness.workout.account.LoginType
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseUser
import com.zaldadex.workout.framework.R
import com.zaldadex.workout.framework.widget.LogoutDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Google sign-in through the sign-in stand-ins: success, cancel and errors, then sign-out from the logout sheet. */
@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Records each callback as a short string, so a test compares the whole sequence; for example,
     * one success gives a single entry of "success" followed by the uid.
     */
    private class Recorder : LoginCallback {
        val events = ArrayList<String>()
        override fun onCancel() { events.add("cancel") }
        override fun onError(e: Exception) { events.add("error " + e.javaClass.simpleName) }
        override fun onSuccess(user: FirebaseUser) { events.add("success " + user.uid) }
    }

    /** Starts a sign-in and answers the sign-in screen as the host activity hands its result on. */
    private fun signIn(resultCode: Int, data: Intent?): List<String> {
        val recorder = Recorder()
        LoginService.login(activity, LoginType.GOOGLE, recorder)
        // Reading the started intent consumes it, and the same request code is then passed back to
        // the provider.
        assertEquals(30001, shadowOf(activity).nextStartedActivityForResult.requestCode)
        // The safe call skips the result when no provider is current. The events then stay empty,
        // and the test's comparison fails.
        LoginManager.currentProvider?.onActivityResult(30001, resultCode, data)
        // Any posted callbacks are drained before the events are read.
        shadowOf(Looper.getMainLooper()).idle()
        return recorder.events
    }

    private fun account(idToken: String?) =
        Intent().putExtra("googleSignInAccount", GoogleSignInAccount("g1", idToken))

    @Test
    fun signsInWithTheChosenGoogleAccountThenSignsOut() {
        // Here the uid that is reported equals the id token given, so the token is also the user
        // id checked below.
        assertEquals(listOf("success token-1"), signIn(Activity.RESULT_OK, account("token-1")))
        assertTrue(WorkoutDataHelper.isLoggedIn())
        assertEquals("token-1", WorkoutDataHelper.getUserId())
        // The progress dialog may never have been created, and a null counts as not showing.
        assertFalse(LoginManager.progressDialog?.isShowing ?: false)

        // the logout sheet's logout row
        val sheet = LogoutDialog(activity).apply { show() }
        sheet.findViewById<View>(R.id.ly_logout)!!.performClick()
        assertFalse(WorkoutDataHelper.isLoggedIn())
        assertFalse(sheet.isShowing)
    }

    @Test
    fun cancelAndErrorsFollowTheirPaths() {
        // A canceled result reports cancel even though the intent carries a valid account, so the
        // result code is checked first.
        assertEquals(listOf("cancel"), signIn(Activity.RESULT_CANCELED, account("token-1")))
        // the screen answered without an account: its status is the error
        val noAccount = Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED)
        // Each signIn uses a new recorder, so each list holds only the events of that one attempt.
        assertEquals(listOf("error LoginAuthException"), signIn(Activity.RESULT_OK, noAccount))
        // an account without a token is refused by Firebase
        assertEquals(listOf("error LoginAuthException"), signIn(Activity.RESULT_OK, account(null)))
        // None of the failed attempts leaves a user signed in.
        assertFalse(WorkoutDataHelper.isLoggedIn())
    }
}
