/*
 * Opens the rate dialog on a real activity, picks a star, presses its action button and then
 * checks what followed. The callback logs each event as one string, using the label for onEvent.
 * The last rating is read back from shared preferences. The store page is read from the activity's
 * next started intent.
 */
package rating

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rate.RateCallback

/** The rate dialog (rating.RateDialog over the first commit's RateDialogBuilder and its listeners). */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val callback = object : RateCallback {
        override fun onFeedback() { events += "feedback" }
        override fun onShow() { events += "show" }
        override fun onCancel() { events += "cancel" }
        override fun onDismiss() { events += "dismiss" }
        override fun onEvent(category: String, action: String, label: String) { events += label }
        // Errors raised inside the dialog are thrown again, so they fail the test rather than
        // passing silently.
        override fun onError(e: Throwable) = throw e
    }

    /**
     * Shows the dialog with its last argument true, clicks the chosen star and then the action
     * button. It then runs the main looper so that posted work, such as dismissing or starting the
     * store, is done before the asserts run.
     */
    private fun rate(stars: Int): RateDialog {
        val dialog = RateDialog()
        dialog.show(activity, callback, true)
        // stars runs from 1 to 5 and picks index stars − 1. Any other value throws
        // ArrayIndexOutOfBoundsException.
        val star = intArrayOf(R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5)[stars - 1]
        dialog.dialog.findViewById<android.view.View>(star)!!.performClick()
        dialog.actionButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * 0 is the default here, so a result of 0 means no rating was stored.
     */
    private fun remembered() = activity.getSharedPreferences("instaget", 0).getInt("rate_count", 0)

    @Test
    fun fiveStarsOpenTheStorePageAndAreRemembered() {
        val dialog = rate(5)
        assertTrue(dialog.star5.isSelected)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=" + activity.packageName), store.data)
        // Review is the label passed to onEvent. It falls between show and dismiss.
        assertEquals(listOf("show", "Review", "dismiss"), events)
        assertEquals(5, remembered())
    }

    @Test
    fun fewerStarsLeadToFeedback() {
        val dialog = rate(2)
        assertEquals(activity.getString(R.string.lib_rate_oh_no_title), dialog.resultTitle.text.toString())
        assertTrue(dialog.star2.isSelected && !dialog.star3.isSelected)
        assertEquals(listOf("show", "feedback", "dismiss"), events)
        // No rating below five starts any activity. For two stars, the feedback callback fires
        // instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(2, remembered())
    }

    @Test
    fun asksAgainOnlyWhenTheUserAsksOnceAnAnswerIsRemembered() {
        // With nothing remembered yet, the dialog shows even when the last argument is false.
        RateDialog().show(activity, callback, false)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        rate(3)
        // reset clears the latest dialog, so the null below proves that no new dialog was made.
        ShadowDialog.reset()
        RateDialog().show(activity, callback, false)
        assertNull(ShadowDialog.getLatestDialog())
        // Once a rating is stored, only true brings the dialog back.
        RateDialog().show(activity, callback, true)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
