/*
 * Drives the reminder list screen under Robolectric by tapping its views and answering its
 * time-picker dialogs, then checks ReminderStore and the shadow AlarmManager after each step. The
 * screen and its alarm shadow are built per test instance, so each test starts on a freshly set-up
 * activity. row() is called again after every change because the list rebinds and the child view
 * may be replaced.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reminder.ReminderScheduler
import reminder.ReminderStore

@RunWith(RobolectricTestRunner::class)
class ReminderSetActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * test method runs.
     */
    private val screen = Robolectric.buildActivity(ReminderSetActivity::class.java).setup().get()
    private val alarms = shadowOf(screen.getSystemService(AlarmManager::class.java))

    private fun row(): View {
        // Idling first lets queued adapter updates land. The list is then measured and laid out by
        // hand at 1080x1920 because Robolectric does not lay views out, and without that
        // getChildAt(0) has nothing to return.
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_reminders)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    private fun pickTime(hour: Int, minute: Int) {
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(hour, minute)
            // updateTime only moves the picker; the positive button is what hands the time to the
            // dialog's listener.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    @Test
    fun remindersAreAddedChangedSwitchedOffAndDeleted() {
        screen.findViewById<View>(R.id.btn_add).performClick()
        pickTime(7, 15)
        val added = ReminderStore.getReminders(screen).single()
        assertEquals(7 to 15, added.hour to added.minute)
        // The pending alarm must fire exactly at ReminderScheduler.nextTime for the stored
        // reminder, so scheduling follows the store.
        assertEquals(ReminderScheduler.nextTime(added, System.currentTimeMillis()), alarms.nextScheduledAlarm!!.triggerAtTime)

        row().findViewById<View>(R.id.tv_time).performClick()
        pickTime(9, 0)
        assertEquals(9, ReminderStore.getReminders(screen).single().hour)

        row().findViewById<WeekDaySelectLayout>(R.id.week_days).let {
            // The week-day layout also needs a manual layout before its first day child can be
            // tapped, which clears repeat[0].
            it.measure(0, 0)
            it.layout(0, 0, 1080, 100)
            it.getChildAt(0).performClick()
        }
        assertFalse(ReminderStore.getReminders(screen).single().repeat!![0])

        row().findViewById<SwitchCompat>(R.id.switch_item).performClick()
        assertFalse(ReminderStore.getReminders(screen).single().isSelected)
        // With its only reminder switched off, nothing is left scheduled.
        assertNull(alarms.nextScheduledAlarm)

        row().findViewById<View>(R.id.btn_delete).performClick()
        assertEquals(0, ReminderStore.getReminders(screen).size)
    }

    @Test
    fun theSwitchAsksForNotificationsWhereTheyAreOff() {
        val all = screen.findViewById<SwitchCompat>(R.id.switch_reminder)
        all.performClick()
        assertFalse(ReminderStore.isEnabled(screen))

        // With notifications off, turning the master switch on shows a permission dialog instead.
        // Its allow button starts another activity and the switch stays off.
        shadowOf(screen.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        all.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_allow_permission).performClick()
        assertFalse(ReminderStore.isEnabled(screen))
        assertNotNull(shadowOf(screen).nextStartedActivity)
    }
}
