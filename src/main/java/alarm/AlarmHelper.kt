/*
 * Schedules one broadcast per id through AlarmManager and remembers each id's action. cancelAlarm
 * has to rebuild the same PendingIntent, so it relies on that record and does nothing for an id it
 * never saw.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** One-off reminders by id: a broadcast of the given action after a delay (the quit dialog's "remind me later"). */
object AlarmHelper {
    /** A short delay for trying the reminder (61 s instead of 30 min). */
    @JvmField
    var isDebug = false

    /**
     * Each id's action, set in this process; it is kept in memory only.
     */
    private val actions = mutableMapOf<Int, String>()

    /**
     * The id is the request code and the intent goes only to this app's package;
     * FLAG_UPDATE_CURRENT makes a second call with the same id and action replace the pending one.
     */
    private fun pending(context: Context, id: Int, action: String): PendingIntent =
        PendingIntent.getBroadcast(
            context, id, Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    @JvmStatic
    fun setAlarm(context: Context, delayMillis: Long, action: String, id: Int) {
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The delay is added to the wall clock, so 60000 ms set at 12:00:00 fires about 12:01:00.
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pending(context, id, action))
        actions[id] = action
    }

    @JvmStatic
    fun cancelAlarm(context: Context, id: Int) {
        // The entry is removed before cancelling, so a second cancel of the same id returns at
        // once.
        val action = actions.remove(id) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pending(context, id, action))
    }
}
