/*
 * Checks the settings fragment's account row and version row with a signed-in Firebase user. The
 * After hook signs out so the user does not carry over to other tests that use the FirebaseAuth
 * singleton. Clicking the account row must show exactly one dialog, a LoginUIDialog. Six quick
 * clicks on the version row must make its label end in debug.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.zaldadex.workout.framework.widget.LoginUIDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** MainBFragment's Me tab, hosted in a plain activity: the account row and its sheet, the version's debug label. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun accountRowShowsTheUserAndOpensTheSheetAndQuickTapsMarkTheVersion() {
        // The user is signed in before the fragment is created, so the account row reads the name
        // when it is built.
        FirebaseAuth.getInstance().signInForTest(FirebaseUser("u1", "Ann"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingFragment.newInstance()).commitNow()
        val account = activity.findViewById<View>(R.id.setting_account)
        assertEquals("Ann", account.findViewById<TextView>(R.id.title).text.toString())
        account.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is LoginUIDialog)
        // Only one dialog may have been shown in total, so the click must open the sheet and
        // nothing else.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val version = activity.findViewById<View>(R.id.me_version)
        // The six clicks come with no looper time passing between them.
        repeat(6) { version.performClick() }
        assertTrue(version.findViewById<TextView>(R.id.text).text.endsWith(" debug"))
    }
}
