/*
 * Exercises the daily step card: turning counting on from the small card, and pausing and resuming
 * from the large card. The card helper builds the view with the large attribute passed as text.
 * startedCounter drains the started-service queue until it finds the counter service, skipping any
 * other services started first. The AppSp flags are set before the card is built, since they
 * decide what its button does.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import app.steps.StepUtils
import com.zaldadex.pedometer.service.CounterService
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The step card: turned on, it asks for the goal and starts the counter; it shows what the counter sends; pause. */
@RunWith(RobolectricTestRunner::class)
class DailyStepViewTest {
    /**
     * A plain platform Activity is enough here, because the card only needs a context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun card(large: Boolean) =
        DailyStepView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.large, large.toString()).build())

    /**
     * nextStartedService removes one intent per call and returns null once the queue is empty,
     * which ends the sequence. Every intent it reads is consumed, so a later call sees only later
     * starts.
     */
    private fun startedCounter() = generateSequence { shadowOf(activity.application).nextStartedService }
        .firstOrNull { it.component?.className == CounterService::class.java.name }

    @Test
    fun turnedOnItSetsTheGoalStartsCountingAndShowsTheCountedSteps() {
        AppSp.hasOpenStep = false
        // the activity-recognition check's permission name is hidden (""): granted under that name
        shadowOf(activity.application).grantPermissions("")
        val card = card(false)
        // With counting off, the button opens the goal dialog instead of starting the counter.
        card.unlockButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as StepGoalDialog
        dialog.findViewById<NumberPicker>(R.id.np_goal)!!.value = 18 // 10,000 steps
        // Setting the goal turns counting on, saves the goal and starts the counter service with
        // it.
        dialog.findViewById<Button>(R.id.btn_set)!!.performClick()

        assertTrue(AppSp.hasOpenStep)
        assertEquals(10000, AppSp.stepGoal)
        // The goal also reaches the service as the key_goal extra; 0 is only the default for a
        // missing extra.
        assertEquals(10000, startedCounter()!!.getIntExtra("key_goal", 0))
        assertEquals("/10000 steps", card.totalStepText.text.toString())

        // Sends a step update as the counter would: 2500 steps against the goal of 10000.
        StepUtils.sendStepUpdate(activity, 2500, 1200, 90.0, 1.7, false, false, false)
        // The update arrives through the main looper, so the looper is drained before the card is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2500 ", card.currentStepText.text.toString())
        // Progress is a percentage of the goal: 2500 / 10000 gives 25.
        assertEquals(25, card.stepProgress.progress)
    }

    @Test
    fun theLargeCardPausesCountingAndContinuesIt() {
        // With counting on and not paused, the button pauses counting.
        AppSp.hasOpenStep = true
        AppSp.hasStepPaused = false
        val card = card(true)
        card.unlockButton.performClick()
        assertTrue(AppSp.hasStepPaused)
        // Pausing sets the flag and also broadcasts the pause action to the counter.
        assertTrue(shadowOf(activity.application).broadcastIntents
            .any { it.action == "com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER" })
        assertEquals(View.VISIBLE, card.unlockButton.visibility)
        // trim drops the padding around the label text.
        assertEquals("CONTINUE", card.unlockText.text.toString().trim())

        card.unlockButton.performClick()
        // The second click resumes counting: the flag clears and the counter service is started
        // again.
        assertEquals(false, AppSp.hasStepPaused)
        assertTrue(startedCounter() != null)
    }
}
