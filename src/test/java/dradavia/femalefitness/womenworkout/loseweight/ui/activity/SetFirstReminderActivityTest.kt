/*
 * Seeds the reminder list and the first-reminder flag, builds SetFirstReminderActivity, and runs
 * the main looper a second at a time through settle. Confirming is expected to replace the first
 * stored reminder with the picked time, set the flag, answer with result 1000 and schedule an
 * alarm. Skipping leaves both the list and the flag as they were.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.view.FirstReminderPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reminder.ReminderStore
import java.time.Duration

/** The first-reminder sheet: its time takes the first reminder's place and the alarm is set; skip sets nothing. */
@RunWith(RobolectricTestRunner::class)
class SetFirstReminderActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun settle() {
        // idleFor runs messages due within the next second as well, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theChosenTimeIsTheReminderAndTheSheetCloses() {
        // WorkoutSp outlives a test, so the flag is reset before each one.
        WorkoutSp.firstReminderSet = false
        // The 20:30 reminder is stored first, and the picker is expected to open on its hour.
        ReminderStore.saveReminders(context, listOf(ReminderItem(20, 30), ReminderItem(9, 0)), false)
        val sheet = Robolectric.buildActivity(SetFirstReminderActivity::class.java).setup().get()
        settle()
        val picker = sheet.findViewById<FirstReminderPicker>(R.id.reminderPicker)
        assertEquals(20, picker.getTime().hour)
        picker.setTime(7, 45)
        sheet.findViewById<View>(R.id.tv_btn).performClick()
        settle()
        // 7:45 takes the first reminder's place while 9:00 stays second, so the list keeps its
        // length.
        assertEquals(listOf(7 to 45, 9 to 0), ReminderStore.getReminders(context).map { it.hour to it.minute })
        assertTrue(WorkoutSp.firstReminderSet)
        assertEquals(1000, shadowOf(sheet).resultCode)
        // A non-null next alarm on the shadow AlarmManager shows that confirming scheduled at
        // least one alarm.
        assertNotNull(shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun skipClosesTheSheetLeavingTheReminders() {
        WorkoutSp.firstReminderSet = false
        ReminderStore.saveReminders(context, listOf(ReminderItem(20, 30)), false)
        val sheet = Robolectric.buildActivity(SetFirstReminderActivity::class.java).setup().get()
        settle()
        sheet.findViewById<View>(R.id.btn_skip).performClick()
        settle()
        // Skipping leaves the single 20:30 reminder and the flag untouched.
        assertEquals(listOf(20 to 30), ReminderStore.getReminders(context).map { it.hour to it.minute })
        assertFalse(WorkoutSp.firstReminderSet)
        assertTrue(sheet.isFinishing)
    }
}
