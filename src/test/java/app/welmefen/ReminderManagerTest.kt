/*
 * Checks the water reminder against the shared preference singletons. setUp clears them, turns
 * reminders on for the whole day at 30-minute steps, and only then builds a ReminderManager, so
 * every test starts from the same prefs. The tests compare the manager's slot arithmetic
 * (findValidTime, nextAlarmTime), the alarm and job it arms, and the receiver's notification and
 * screen with values derived from the same prefs and the current clock.
 */
package app.welmefen

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import app.settings.AlarmPrefs
import app.settings.DrinkConfig
import app.settings.LanreDorPrefs
import app.support.AppUtils
import com.zaldadex.workout.lanredor.activity.WelmeFenActivity
import com.zaldadex.workout.lanredor.reminder.DrinkReceiver
import host.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The water reminder: its times, its alarm switched by mode, and what it shows when the alarm fires. */
@RunWith(RobolectricTestRunner::class)
class ReminderManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Thirty minutes in milliseconds, the remindersOn default, so the grid checks here use the
     * same step as the manager.
     */
    private val interval = 30 * 60 * 1000L
    private lateinit var manager: ReminderManager

    /**
     * Also reset after each test, so singleton state left by this class does not reach other test
     * classes.
     */
    @After
    fun tearDown() = WaterTestSupport.resetSingletons()

    @Before
    fun setUp() {
        WaterTestSupport.resetSingletons()
        WaterTestSupport.remindersOn()
        manager = ReminderManager(context, DrinkConfig())
    }

    /**
     * Reminders from three hours before this minute to three hours after it, whatever the time of day: the code reads
     * the window's ends through the calendar's lenient fields, so that it may begin yesterday or end tomorrow.
     */
    private fun windowAroundThisMinute() {
        val clock = Calendar.getInstance()
        // The start hour can be negative and the end hour can be above 23. At 01:20, for example,
        // this sets start -2:20 and end 4:20.
        LanreDorPrefs.reminderStartHour = clock[Calendar.HOUR_OF_DAY] - 3
        LanreDorPrefs.reminderEndHour = clock[Calendar.HOUR_OF_DAY] + 3
        LanreDorPrefs.reminderStartMinute = clock[Calendar.MINUTE]
        LanreDorPrefs.reminderEndMinute = clock[Calendar.MINUTE]
    }

    @Test
    fun slotsLieOnTheIntervalGridInsideTheWindowAndADrinkJustBeforeASlotSkipsIt() {
        windowAroundThisMinute()
        val now = System.currentTimeMillis()
        val start = AppUtils.timeOfDayMillis(LanreDorPrefs.reminderStartHour, LanreDorPrefs.reminderStartMinute)
        val end = AppUtils.timeOfDayMillis(LanreDorPrefs.reminderEndHour, LanreDorPrefs.reminderEndMinute)
        // The valid time is the latest slot at or before now, counted back from the window's end.
        // It lies less than one interval before now and a whole number of intervals from end.
        val valid = manager.findValidTime()
        assertTrue(valid in (now - interval + 1)..now && (end - valid) % interval == 0L)
        // The next alarm is the first slot at or after now, counted forward from the start. With
        // start 10:00 and now 10:40 it is 11:00, 20 minutes ahead.
        val next = manager.nextAlarmTime()
        assertTrue(next in now until now + interval && (next - start) % interval == 0L)

        // a drink within beforeFactor (0.2) of an interval before the slot puts the alarm one interval later
        LanreDorPrefs.drinkTime = next - 60 * 1000L
        val delayed = manager.nextAlarmTime()
        assertEquals(next + interval, delayed)
        // The alert target keeps the skipped slot while the alarm itself moves on to the one after
        // it.
        assertEquals(next, AlarmPrefs.targetAlertTime)

        // a window under six hours is replaced by 08:00-22:00
        LanreDorPrefs.reminderEndHour = LanreDorPrefs.reminderStartHour + 5
        // The drink is cleared so the skip rule cannot move the fallback alarm.
        LanreDorPrefs.drinkTime = 0
        val fallback = manager.nextAlarmTime()
        // Only the grid is checked: the fallback alarm lies a whole number of intervals from
        // 08:00.
        assertEquals(0L, (fallback - AppUtils.timeOfDayMillis(8, 0)) % interval)
    }

    @Test
    fun switchingOnArmsTheNextSlotAndModeOffClearsIt() {
        // start() is expected to set the AlarmManager alarm and also schedule the job with id
        // 1000.
        manager.start()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(manager.nextAlarmTime(), alarm.triggerAtTime)
        assertTrue(context.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == 1000 })

        // In mode 0, rescheduling cancels the pending alarm instead of arming a new one.
        LanreDorPrefs.reminderMode = 0
        manager.scheduleAlarm()
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun aFiredAlarmShowsTheNotificationAndTheAlertInTheBackground() {
        AlarmPrefs.installAlarmDrink = 1L
        // a slot at this minute (slots count back from the window's end), so the alert is inside afterFactor of it
        windowAroundThisMinute()
        // The receiver is driven directly with the package-scoped drink alarm action.
        DrinkReceiver().onReceive(context, Intent(context.packageName + ".alarm_drink"))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Waits for at most 100 ms until a notification appears, because it is not posted before
        // onReceive returns.
        idleUntil(Duration.ofMillis(100)) { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)
        // The alert screen is started as well as the notification.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(WelmeFenActivity::class.java.name, started.component?.className)
        // The notification's target is the slot that findValidTime returns at this moment.
        assertEquals(manager.findValidTime(), AlarmPrefs.targetNotificationTime)
    }
}
