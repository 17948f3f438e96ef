/*
 * Hosts an empty Fragment in a plain AppCompatActivity so that VideoSpeedActivity.start can launch
 * from it. The intent the host recorded is used to build the sheet. The test checks the first
 * speed label and the orientation, changes the picker through the shadow's listener, saves, and
 * reads the stored speed, the result code and the finishing state.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.fragment.app.Fragment
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video-speed sheet, opened from a fragment as its start() opens it. */
@RunWith(RobolectricTestRunner::class)
class VideoSpeedActivityTest {

    @Test
    fun savesTheChosenSpeedAndAnswersIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so start runs against an attached fragment.
        host.supportFragmentManager.beginTransaction().add(fragment, "ready").commitNow()
        VideoSpeedActivity.start(fragment, 1001, 7, false)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        AppSp.screenOrientation = 0 // the workout turned to landscape: the sheet opens in it too

        // Built after screenOrientation is set, so the sheet reads the landscape value while it is
        // created.
        val controller = Robolectric.buildActivity(VideoSpeedActivity::class.java, intent).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val screen = controller.get()
        val picker = screen.findViewById<NumberPickerView>(R.id.speed_picker)
        // displayedValues indexed by the current value gives the label shown, expected to be 1.0x
        // at first.
        assertEquals("1.0x", picker.displayedValues[picker.value])
        assertEquals(0, screen.requestedOrientation)

        // Calls the listener directly with old value 5 and new value 7, as a scroll on the picker
        // would.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 5, 7)
        screen.findViewById<android.view.View>(R.id.btn_save).performClick()

        // getSpeedParamValue passed through VideoSpeedHelper.getSpeed is expected to give 1.2
        // after the change.
        assertEquals(1.2f, VideoSpeedHelper.getSpeed(screen.getSpeedParamValue()))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
