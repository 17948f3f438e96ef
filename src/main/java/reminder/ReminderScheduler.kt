package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import analytics.EventLogger
import java.util.Calendar

/** Sets the alarm of the next workout reminder; the reminder receiver answers "com.zj.lib.reminder.action.REMINDER". */
object ReminderScheduler {
    const val ACTION_REMINDER = "com.zj.lib.reminder.action.REMINDER"

    /** Sets one alarm, at the next time of any selected reminder, or cancels it when none is selected. */
    @JvmStatic
    fun scheduleAll(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = Intent(ACTION_REMINDER).setPackage(context.packageName)
        val now = System.currentTimeMillis()
        val next = ReminderStore.getReminders(context).filter { it.isSelected }
            .minOfOrNull { nextTime(it.hour, it.minute, now) }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        if (next == null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, flags))
            return
        }
        intent.putExtra("setTime", next).putExtra("type", "exercise")
        alarmManager.set(AlarmManager.RTC_WAKEUP, next, PendingIntent.getBroadcast(context, 0, intent, flags))
    }

    /** The screen was opened from a reminder notification. */
    @JvmStatic
    fun handleNotificationClick(context: Context) {
        EventLogger.log(context, "reminder_click", "item_id", "")
    }

    private fun nextTime(hour: Int, minute: Int, now: Long): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = now
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, minute)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        if (c.timeInMillis <= now) c.add(Calendar.DAY_OF_MONTH, 1)
        return c.timeInMillis
    }
}
