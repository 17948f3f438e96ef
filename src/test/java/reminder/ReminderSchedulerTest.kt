/*
 * Checks the reminder scheduler under Robolectric. nextTime is checked against fixed March 2024
 * times. Then reminders are stored, all of them are scheduled, and the test fires the alarm and
 * the job's broadcast and reads the shadow notification manager. Each delivery needs the main
 * looper run before its notifications can be counted. The second test follows the Later action to
 * a ten-minute alarm.
 */
package reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import com.android.utils.reminder.ReminderItem
import dradavia.femalefitness.womenworkout.loseweight.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Seconds and milliseconds are set to zero, so the times can be compared exactly. The default
     * time zone is used.
     */
    private fun at(day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Test
    fun nextTimeIsLaterTodayOrOnTheNextChosenDay() {
        // 2024-03-06 is a Wednesday
        val everyDay = ReminderItem(20, 30)
        assertEquals(at(6, 20, 30), ReminderScheduler.nextTime(everyDay, at(6, 10, 0)))
        // A reminder asked for at its own time counts as already passed and moves to the next day.
        assertEquals(at(7, 20, 30), ReminderScheduler.nextTime(everyDay, at(6, 20, 30)))
        // The array index is DAY_OF_WEEK − 1, so Sunday is index 0 and Monday is index 1. From
        // Wednesday the 6th at 07:00, the next Monday is the 11th.
        val mondays = ReminderItem(8, 0, repeat = BooleanArray(7) { it == Calendar.MONDAY - 1 })
        assertEquals(at(11, 8, 0), ReminderScheduler.nextTime(mondays, at(6, 7, 0)))
        // With no day chosen there is no next time.
        assertNull(ReminderScheduler.nextTime(ReminderItem(8, 0, repeat = BooleanArray(7)), at(6, 7, 0)))
    }

    @Test
    fun theAlarmRingsAtTheEarliestSelectedReminderAndItsTimeShowsOnce() {
        val now = System.currentTimeMillis()
        val early = Calendar.getInstance().apply { timeInMillis = now + 2 * 3600_000L }
        val late = Calendar.getInstance().apply { timeInMillis = now + 5 * 3600_000L }
        val due = ReminderItem(early[Calendar.HOUR_OF_DAY], early[Calendar.MINUTE])
        // The reminder that is not selected falls at half of due's minute, so at or before due. It
        // would win if unselected reminders were counted.
        ReminderStore.saveReminders(context, listOf(ReminderItem(late[Calendar.HOUR_OF_DAY], late[Calendar.MINUTE]), due,
            ReminderItem(early[Calendar.HOUR_OF_DAY], early[Calendar.MINUTE] / 2, isSelected = false)), true)

        ReminderScheduler.scheduleAll(context)

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The expected time comes from the same nextTime, so the test does not depend on the
        // clock's hour.
        val setTime = ReminderScheduler.nextTime(due, now)!!
        assertEquals(setTime, alarm.triggerAtTime)
        // The single job carries the same time and the broadcast action that it sends later.
        val job = context.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(setTime, job.extras.getLong("setTime"))
        // This fires the alarm's intent. The main looper must then run so that the receiver can
        // post the notification.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals(listOf("Start", "Later"), notifications.allNotifications.single().actions.map { it.title.toString() })

        // the job's copy of the same time, as ReminderJobService sends it when the alarm was missed: not shown again
        context.getSystemService(NotificationManager::class.java).cancelAll()
        context.sendBroadcast(Intent(job.extras.getString("action")).setPackage(context.packageName)
            .putExtra("setTime", setTime).putExtra("type", "JOB"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun laterPutsTheReminderOffTenMinutesAndATapOpensTheApp() {
        val now = System.currentTimeMillis()
        // The current time is rounded down to a whole minute, so it matches the reminder that is
        // built from its hour and minute.
        val setTime = now - now % 60_000
        val c = Calendar.getInstance().apply { timeInMillis = setTime }
        ReminderStore.saveReminders(context, listOf(ReminderItem(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE])), true)
        context.sendBroadcast(Intent(ReminderScheduler.ACTION_REMINDER).setPackage(context.packageName).putExtra("setTime", setTime))
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val shown = notifications.allNotifications.single()
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)

        // Index 1 is the Later action, going by the action order asserted in the test above.
        shown.actions[1].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        context.getSystemService(NotificationManager::class.java).cancelAll()
        // Only the alarm carrying ACTION_LATER_SHOW is taken. single also fails if there is more
        // than one.
        val later = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.action == ReminderScheduler.ACTION_LATER_SHOW }
        // The alarm must be ten minutes ahead, allowing one second for time spent in the test.
        assertEquals(10 * 60_000.0, (later.triggerAtTime - System.currentTimeMillis()).toDouble(), 1000.0)
        later.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.size)
    }
}
