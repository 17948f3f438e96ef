/*
 * Drives DailyNewSettingActivity and SimpleDialog under Robolectric. The first test switches off
 * one card and saves, then checks the stored config, the result code and that the activity
 * finishes. The second test clicks the dialog's positive button and checks that the callback
 * receives the dialog's own value.
 */
package android.app.dly

import android.app.Activity
import android.app.dly.data.DailySp
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import app.listeners2.DateCallback
import app.listeners2.SimpleDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The daily settings under the library's names and the date dialog, whose buttons go through ViewClickListener. */
@RunWith(RobolectricTestRunner::class)
class DailyNewSettingActivityTest {

    @Test
    fun saveGoesThroughTheDispatcherAndStoresTheCards() {
        // Empties the stored config, so the map read after saving holds only what this run wrote.
        DailySp.clear()
        val activity = Robolectric.buildActivity(DailyNewSettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // The list is measured and laid out by hand at 1080 by 5000 pixels so that it binds enough
        // rows for the fifth child (index 4) to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        list.getChildAt(4)!!.findViewById<SwitchCompat>(R.id.switchCard)!!.isChecked = false

        activity.findViewById<View>(R.id.btnSave)!!.performClick()
        assertEquals(false, DailySp.getConfig()!!.cardStatusMap[4])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDateDialogsOkHandsItsDateOn() {
        // onCancel writes -1, so if the dialog cancels instead of passing its date on, the
        // equality check fails.
        var given = 0L
        // The dialog starts at 400 days after the epoch (400 × 86,400,000 ms).
        val dialog = SimpleDialog(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), 86_400_000L * 400)
        dialog.callback = object : DateCallback {
            override fun onDateSet(time: Long) { given = time }
            override fun onCancel() { given = -1 }
        }
        dialog.show()
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertEquals(dialog.value, given)
        assertTrue(dialog.confirmed)
    }
}
