/*
 * Opens the workout screen on a saved custom plan, swaps its current fragment for a PauseFragment,
 * and checks what that page shows. It also checks that the page's next button posts a NextEvent on
 * the default EventBus. The test class is itself the subscriber: it registers only after the page
 * is built and unregisters in clear, and posted collects whatever onEvent receives.
 */
package app.workout.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.strings.StringDecoder
import com.common.util.android.ui.helper.DimenUtils
import com.workout.process.event.NextEvent
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The other version's pause page, shown by the workout screen over its first exercise: the exercise, its time, next. */
@RunWith(RobolectricTestRunner::class)
class PauseFragmentTest {
    /**
     * Kept so clear can pause, stop and destroy the screen even when an assertion fails.
     */
    private var controller: ActivityController<ExerciseActivity>? = null
    private val posted = mutableListOf<Any>()

    @Subscribe
    fun onEvent(event: NextEvent) {
        posted += event
    }

    @After
    fun clear() {
        EventBus.getDefault().unregister(this)
        controller?.pause()?.stop()?.destroy()
        // Empties the saved plans so plan -5 does not reach later tests.
        MyPlanDataHelper.savePlansJson("")
    }

    @Test
    fun showsTheExerciseAndAsksForTheNext() {
        // The plan has two actions, so the page reads 1/2. The first action, 30 with "s", is shown
        // as 00:30.
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L,
            mutableListOf(ActionListVo(1, 30, "s"), ActionListVo(2, 10, "")), false))
        val context = RuntimeEnvironment.getApplication()
        // The extra carries the plan id -5 for the screen to load.
        controller = Robolectric.buildActivity(ExerciseActivity::class.java,
            Intent(context, ExerciseActivity::class.java).putExtra(StringDecoder.decode("", ""), -5L)).setup()
        val screen = controller!!.get()
        val page = PauseFragment()
        // currentFragment is set by hand after the swap, so the screen holds the page it now
        // shows.
        DimenUtils.switchFragment(screen.supportFragmentManager, screen.currentFragment, page, false, 0)
        screen.currentFragment = page
        // Runs the queued fragment transaction so the page's views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Jumping Jacks", page.actionNameText.text.toString())
        assertEquals("00:30", page.actionCountText.text.toString())
        assertEquals("Next 1/2", page.nextText.text.toString())
        // Registered only now, so no event sent while the page was being built is counted.
        EventBus.getDefault().register(this)
        page.requireView().findViewById<TextView>(R.id.pause_btn_next).performClick()
        // single() also fails if the click posted more than one event.
        assertTrue(posted.single() is NextEvent)
    }
}
