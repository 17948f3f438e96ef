/*
 * Robolectric tests drive the splash screen down three paths. Without the native decoder it stops
 * on a store dialog and starts nothing. On a first start it clears the new-user flag and stores
 * one default reminder. When its NavigateTask is run directly, it moves a new user to the guide
 * and finishes. AppSp and WorkoutSp keep their values from test to test, so each test sets the
 * values it relies on before building the activity.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import host.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity
import reminder.ReminderStore
import splash.NavigateTask
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** The native decoder can't be loaded here: Splash shows its store dialog and goes no further. */
    @Test
    fun withoutTheDecoderSplashShowsTheStoreDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Twenty seconds of main-looper time let any delayed splash work run out, so the dialog
        // checked below is the screen's final state and not an early one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

        // getLatestDialog returns the newest dialog shown, and the cast fails the test if that
        // dialog is not an AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(splash.getString(R.string.key_show_bill), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(splash.getString(R.string.key_btn_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertFalse(splash.isFinishing)
        // A null next intent means no startActivity was recorded, so navigation went no further.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /** A first start marks the user as no longer new and sets the default workout reminder at 20:30. */
    @Test
    fun firstStartSetsTheDefaultReminder() {
        // the preference objects outlive one test's Application: start from a new user's values
        AppSp.isNewUser = true
        WorkoutSp.reminderSet = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The reminder is written after setup returns, so idleUntil polls the flag before the
        // assertions read the store.
        idleUntil { WorkoutSp.reminderSet }

        assertTrue(splash.isFirstRun)
        assertFalse(AppSp.isNewUser)
        val reminders = ReminderStore.getReminders(splash)
        assertEquals(1, reminders.size)
        // Comparing hour and minute as one pair makes a failure report both.
        assertEquals(20 to 30, reminders[0].hour to reminders[0].minute)
    }

    /** Past the decoder check, a new user's splash goes on to the new-user guide and closes. */
    @Test
    fun aNewUserGoesOnToTheGuide() {
        AppSp.isNewUser = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // Running the task by hand skips the decoder check that stops the first test at its
        // dialog.
        NavigateTask(splash).run()

        assertEquals(NewUserGuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
