/*
 * Registers the test itself on the default EventBus so that posted QuitExerciseEvent objects
 * collect in quits. It then builds the pause screen and checks that its restart button posts
 * exactly one quit and finishes the screen. The @After step unregisters, so the bus does not keep
 * this instance into later tests.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Process
import android.view.View
import com.workout.process.event.QuitExerciseEvent
import dradavia.femalefitness.womenworkout.loseweight.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

/** The pause screen (nothing in the build starts it: opened by itself), behind its signature check. */
@RunWith(RobolectricTestRunner::class)
class MyPauseActivityTest {
    private val quits = mutableListOf<QuitExerciseEvent>()

    @Subscribe
    fun onQuit(event: QuitExerciseEvent) {
        quits += event
    }

    @After
    fun clear() = EventBus.getDefault().unregister(this)

    @Test
    fun restartQuitsTheWorkoutAndClosesThePause() {
        // Clearing first means that wasKilled only sees a kill recorded while this screen is being
        // built.
        ShadowProcess.clearKilledProcesses()
        EventBus.getDefault().register(this)
        val screen = Robolectric.buildActivity(MyPauseActivity::class.java).setup().get()
        // Building the screen is expected to kill the current process id, as ShadowProcess records
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        screen.findViewById<View>(R.id.btnRestart).performClick()
        assertEquals(1, quits.size)
        assertTrue(screen.isFinishing)
    }
}
