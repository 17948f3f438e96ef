/*
 * Reads and writes the reminder list and the on/off switch in one private SharedPreferences file.
 * The list is stored as a Gson JSON array next to its size. getReminders rebuilds it, and the add
 * and save helpers read it, change it and write the whole list back.
 */
package reminder

import android.content.Context
import com.android.utils.reminder.ReminderItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The workout reminders, kept as JSON in "reminder_sp" under "reminders" (with "reminders_num" and
 * "reminders_update_time"), and whether they are on at all ("reminder_enabled").
 */
object ReminderStore {
    private const val SP = "reminder_sp"

    private fun prefs(context: Context) = context.getSharedPreferences(SP, Context.MODE_PRIVATE)

    @JvmStatic
    fun getReminders(context: Context): List<ReminderItem> {
        val json = prefs(context).getString("reminders", "")
        // A missing value gives an empty list. A JSON null parsed by Gson also becomes empty, and
        // unparsable text is caught below and reads as no reminders.
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            // The TypeToken keeps the element type, so Gson builds ReminderItem objects rather
            // than plain maps.
            Gson().fromJson<List<ReminderItem>>(json, object : TypeToken<List<ReminderItem>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    @JvmStatic
    fun load(context: Context): List<ReminderItem> = getReminders(context)

    /** Adds [item]; [markUpdated] also records now as the reminders' update time (for sync). */
    @JvmStatic
    fun addReminder(context: Context, item: ReminderItem, markUpdated: Boolean) {
        saveReminders(context, getReminders(context) + item, markUpdated)
    }

    /** The first-reminder screen's time: it takes the first reminder's place (the one the screen showed), or is the first. */
    @JvmStatic
    fun saveReminder(context: Context, item: ReminderItem, markUpdated: Boolean) {
        // Example: [A, B, C] becomes [item, B, C], and an empty store becomes [item].
        saveReminders(context, listOf(item) + getReminders(context).drop(1), markUpdated)
    }

    /** Keeps [list] as the reminders, in its order. */
    @JvmStatic
    fun saveReminders(context: Context, list: List<ReminderItem>, markUpdated: Boolean) {
        // commit writes synchronously, so a read right after this call already sees the new list
        // and count.
        prefs(context).edit()
            .putString("reminders", Gson().toJson(list))
            .putInt("reminders_num", list.size)
            .commit()
        if (markUpdated) saveLastTime(context, System.currentTimeMillis())
    }

    @JvmStatic
    fun saveLastTime(context: Context, time: Long) {
        prefs(context).edit().putLong("reminders_update_time", time).commit()
    }

    /** saveLastTime under the name the backup's settings call it by. */
    @JvmStatic
    fun saveUpdateTime(context: Context, time: Long) = saveLastTime(context, time)

    @JvmStatic
    fun isEnabled(context: Context): Boolean = prefs(context).getBoolean("reminder_enabled", true)

    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("reminder_enabled", enabled).commit()
    }
}
