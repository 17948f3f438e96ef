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

/** The water reminder: its times, its alarm switched by mode, and what it shows when the alarm fires. */
@RunWith(RobolectricTestRunner::class)
class ReminderManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val interval = 30 * 60 * 1000L
    private lateinit var manager: ReminderManager

    @After
    fun tearDown() = WaterTestSupport.resetSingletons()

    @Before
    fun setUp() {
        WaterTestSupport.resetSingletons()
        WaterTestSupport.remindersOn()
        manager = ReminderManager(context, DrinkConfig())
    }

    @Test
    fun slotsLieOnTheIntervalGridInsideTheWindowAndADrinkJustBeforeASlotSkipsIt() {
        val now = System.currentTimeMillis()
        val start = AppUtils.timeOfDayMillis(0, 0)
        val end = AppUtils.timeOfDayMillis(23, 59)
        val valid = manager.findValidTime()
        assertTrue(valid in (now - interval + 1)..now && (end - valid) % interval == 0L)
        val next = manager.nextAlarmTime()
        assertTrue(next in now until now + interval && (next - start) % interval == 0L)

        // a drink within beforeFactor (0.2) of an interval before the slot puts the alarm one interval later
        LanreDorPrefs.drinkTime = next - 60 * 1000L
        val delayed = manager.nextAlarmTime()
        assertTrue(delayed == next + interval || delayed == start + 24 * 60 * 60 * 1000L)
        assertEquals(next, AlarmPrefs.targetAlertTime)

        // a window under six hours is replaced by 08:00-22:00
        LanreDorPrefs.reminderEndHour = 3
        LanreDorPrefs.drinkTime = 0
        val fallback = manager.nextAlarmTime()
        assertEquals(0L, (fallback - AppUtils.timeOfDayMillis(8, 0)) % interval)
    }

    @Test
    fun switchingOnArmsTheNextSlotAndModeOffClearsIt() {
        manager.start()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(manager.nextAlarmTime(), alarm.triggerAtTime)
        assertTrue(context.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == 1000 })

        LanreDorPrefs.reminderMode = 0
        manager.scheduleAlarm()
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun aFiredAlarmShowsTheNotificationAndTheAlertInTheBackground() {
        AlarmPrefs.installAlarmDrink = 1L
        // a slot at this minute (slots count back from the window's end), so the alert is inside afterFactor of it
        LanreDorPrefs.reminderEndMinute = 30 + java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE) % 30
        DrinkReceiver().onReceive(context, Intent(context.packageName + ".alarm_drink"))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        WaterTestSupport.idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)
        val started = shadowOf(context).nextStartedActivity
        assertEquals(WelmeFenActivity::class.java.name, started.component?.className)
        assertEquals(manager.findValidTime(), AlarmPrefs.targetNotificationTime)
    }
}
