/*
 * Shows the step counter's two permission sheets on a plain activity. Every call to the shared
 * listener is logged in order, so the assertions check which callbacks fired and in what order.
 * JUnit builds a new instance for each test, so the log starts empty in each one.
 */
package ralrerio.dumbbellapp.homeworkout.permission

import android.app.Activity
import android.widget.TextView
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The step counter's permission sheets: their button goes on with the caller's step, closing otherwise cancels. */
@RunWith(RobolectricTestRunner::class)
class HealthPermissionDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * This is filled in call order and is never cleared inside a test, so the final lists below
     * hold every callback of that test.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : PermissionListener {
        override fun onConfirm() {
            heard.add("confirm")
        }

        override fun onCancel() {
            heard.add("cancel")
        }
    }

    @Test
    fun theAskingSheetGoesOnWhenConfirmedAndCancelsWhenClosed() {
        val dialog = HealthPermissionDialog(activity)
        dialog.showWithListener(listener)
        assertEquals(
            "Allow physical activity access so that the Step tracker can count your steps",
            dialog.findViewById<TextView>(R.id.tv_prompt).text.toString()
        )
        // The confirm button both reports onConfirm and closes the sheet.
        dialog.findViewById<TextView>(R.id.tv_confirm_button).performClick()
        assertFalse(dialog.isShowing)

        // A sheet closed by dismiss, with no button pressed, reports onCancel. This makes the log
        // read confirm, then cancel.
        HealthPermissionDialog(activity).apply { showWithListener(listener) }.dismiss()
        assertEquals(listOf("confirm", "cancel"), heard)
    }

    @Test
    fun theSettingsSheetNamesTheNewerSettingsStep() {
        val dialog = HealthPermissionGoToSetDialog(activity)
        dialog.showWithListener(listener)
        // The expected text is the api_level_30 variant, so this test relies on running at an SDK
        // level of 30 or higher.
        assertEquals(
            activity.getString(R.string.permission_goto_set_2_api_level_30),
            dialog.findViewById<TextView>(R.id.tv_step_2).text.toString()
        )
        dialog.findViewById<TextView>(R.id.tv_confirm_button).performClick()
        // Only this test's own confirm is heard, because the log belongs to a new test instance.
        assertEquals(listOf("confirm"), heard)
    }
}
