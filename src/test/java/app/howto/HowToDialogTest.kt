/*
 * Shows the how-to dialog for exercise id 600002 over a bare activity, checks that its subtitle is
 * the squat hint string, and that a tap on got it dismisses it.
 */
package app.howto

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The challenge's how-to sheet: the exercise's hint, and "got it" closes it. */
@RunWith(RobolectricTestRunner::class)
class HowToDialogTest {
    @Test
    fun showsTheSquatsHintAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = HowToDialog(activity, 600002L)
        dialog.show()
        // Compared against the resource string, so the check holds in whatever locale the test
        // runs.
        assertEquals(activity.getString(R.string.how_to_squat), dialog.findViewById<TextView>(R.id.tv_sub_title)!!.text)
        dialog.findViewById<TextView>(R.id.tv_got_it)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
