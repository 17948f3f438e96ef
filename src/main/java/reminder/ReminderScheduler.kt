/*
 * Turns the stored reminders into one pending wake-up. scheduleAll picks the earliest nextTime of
 * the selected reminders and passes it to setAlarm under request code 0. When nothing is due, it
 * cancels that code instead. setAlarm registers an AlarmManager broadcast and a JobScheduler job
 * for the same time under one request code, and cancel removes both by that code. DueReminder
 * checks a set time against the store as it is when asked, so a reminder deselected after
 * scheduling no longer matches.
 */
package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PersistableBundle
import analytics.EventLogger
import com.android.utils.reminder.ReminderItem
import com.zj.lib.reminder.ReminderCondition
import com.zj.lib.reminder.ReminderJobService
import java.util.Calendar

/**
 * Sets the alarms of the workout reminders; the reminder receiver answers their actions. Request code 0 is the next
 * reminder, 3 the exercise snooze, others a reminder put off for later. Each alarm is also a job of ReminderJobService
 * at the same time, so that a missed alarm still reaches the receiver, which shows each time once.
 */
object ReminderScheduler {
    const val ACTION_REMINDER = "com.zj.lib.reminder.action.REMINDER"
    const val ACTION_LATER = "com.zj.lib.reminder.action.REMINDER_LATER"
    const val ACTION_LATER_SHOW = "com.zj.lib.reminder.action.REMINDER_LATER_SHOW"
    const val ACTION_EXERCISE_SNOOZE = "com.zj.lib.reminder.action.EXERCISE_SNOOZE"
    const val ACTION_DELETE = "com.zj.lib.reminder.action.DELETE"
    /**
     * Job ids are JOB_BASE plus the request code, so code 0 is job 2000 and code 3 is job 2003.
     * Scheduling a job id that is already pending replaces that job.
     */
    private const val JOB_BASE = 2000

    /** Snoozes and reminders put off last 2 minutes instead. */
    @JvmField
    var debug = false

    /** Sets the alarm at the next time of any selected reminder, or cancels it when none is selected or reminders are off. */
    @JvmStatic
    fun scheduleAll(context: Context) {
        val now = System.currentTimeMillis()
        // With reminders off, the list is never read. Reminders whose nextTime is null (no ringing
        // day) drop out, minOrNull keeps the soonest, and an empty result means there is nothing
        // to ring.
        val next = if (!ReminderStore.isEnabled(context)) null
        else ReminderStore.getReminders(context).filter { it.isSelected }.mapNotNull { nextTime(it, now) }.minOrNull()
        if (next == null) cancel(context, 0) else setAlarm(context, next, ACTION_REMINDER, 0)
    }

    /** The first-reminder screen's name for setting the alarm again. */
    @JvmStatic
    fun schedule(context: Context) = scheduleAll(context)

    /** After a reminder has rung: the alarm of the one after it. */
    @JvmStatic
    fun scheduleNext(context: Context) = scheduleAll(context)

    /** An alarm [delay] ms from now with [action], under request code [code]. */
    @JvmStatic
    fun schedule(context: Context, delay: Long, action: String, code: Int) =
        setAlarm(context, System.currentTimeMillis() + delay, action, code)

    /**
     * Rebuilds the PendingIntent that setAlarm made for this code. Matching ignores extras, so the
     * 0L set time does not matter, but the action that actionOf gives must equal the one the alarm
     * was set with.
     */
    @JvmStatic
    fun cancel(context: Context, code: Int) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmIntent(context, actionOf(code), code, 0L))
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(JOB_BASE + code)
    }

    /** The first time after [now] on one of the reminder's days at its hour and minute; none when it has no day. */
    @JvmStatic
    fun nextTime(item: ReminderItem, now: Long): Long? {
        val c = Calendar.getInstance()
        c.timeInMillis = now
        c.set(Calendar.HOUR_OF_DAY, item.hour)
        c.set(Calendar.MINUTE, item.minute)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        // Example: at 10:00 a reminder for 08:30 has already passed today, so the search starts
        // tomorrow at 08:30. A reminder for 18:00 starts today.
        if (c.timeInMillis <= now) c.add(Calendar.DAY_OF_MONTH, 1)
        // Seven steps visit each weekday once from the first candidate day, so null comes back
        // only when ringsOn is false for all seven.
        repeat(7) {
            if (ringsOn(item, c.get(Calendar.DAY_OF_WEEK))) return c.timeInMillis
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
        return null
    }

    /**
     * Calendar numbers Sunday 1 to Saturday 7, so index 0 of repeat is Sunday. A null repeat, a
     * missing index or a null entry all count as ringing.
     */
    @JvmStatic
    fun ringsOn(item: ReminderItem, dayOfWeek: Int): Boolean = item.repeat?.getOrNull(dayOfWeek - 1) ?: true

    /** The day of [time], the same for every time of one calendar day. */
    @JvmStatic
    fun getDay(time: Long): Int {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        // Day of year is at most 366, so multiplying the year by 1000 keeps days of different
        // years apart and later days larger. For example, the 45th day of year Y gives Y*1000+45.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR)
    }

    /** What may show a reminder set for a time: that reminders are on and a selected reminder rings then. */
    @JvmStatic
    fun getConditions(context: Context): List<ReminderCondition> = listOf(DueReminder)

    private object DueReminder : ReminderCondition {
        override fun isAvailable(context: Context, setTime: Long): Boolean {
            val c = Calendar.getInstance()
            c.timeInMillis = setTime
            return ReminderStore.isEnabled(context) && ReminderStore.getReminders(context).any {
                // Hour and minute come from the device's current time zone, so setTime must fall
                // on a selected reminder's exact minute and on a ringing weekday.
                it.isSelected && it.hour == c.get(Calendar.HOUR_OF_DAY) && it.minute == c.get(Calendar.MINUTE) &&
                    ringsOn(it, c.get(Calendar.DAY_OF_WEEK))
            }
        }
    }

    /** The screen was opened from a reminder notification. */
    @JvmStatic
    fun handleNotificationClick(context: Context) {
        EventLogger.log(context, "reminder_click", "item_id", "")
    }

    private fun actionOf(code: Int) = when (code) {
        0 -> ACTION_REMINDER
        3 -> ACTION_EXERCISE_SNOOZE
        else -> ACTION_LATER_SHOW
    }

    private fun alarmIntent(context: Context, action: String, code: Int, time: Long): PendingIntent {
        val intent = Intent(action).setPackage(context.packageName).putExtra("setTime", time).putExtra("type", "exercise")
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a new
        // setTime takes effect. FLAG_IMMUTABLE only exists from API 23.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        return PendingIntent.getBroadcast(context, code, intent, flags)
    }

    /**
     * An alarm set with an equal PendingIntent (same action, package and request code) replaces
     * the earlier one, so each code holds at most one alarm.
     */
    private fun setAlarm(context: Context, time: Long, action: String, code: Int) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.RTC_WAKEUP, time, alarmIntent(context, action, code, time))
        val extras = PersistableBundle()
        extras.putLong("setTime", time)
        extras.putString("action", action)
        // A time already past gives latency 0. The deadline lets the job wait at most one minute
        // past the time: a time 5 minutes away gives latency 300000 ms and deadline 360000 ms.
        val delay = (time - System.currentTimeMillis()).coerceAtLeast(0L)
        val job = JobInfo.Builder(JOB_BASE + code, ComponentName(context, ReminderJobService::class.java))
            .setMinimumLatency(delay).setOverrideDeadline(delay + 60 * 1000).setExtras(extras).build()
        // A scheduling failure is printed and swallowed, and the alarm set above stays in place.
        try {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
