/*
 * Resets the static state that the water tests share and sets the reminder prefs they start from.
 * resetSingletons must run first and remindersOn second, the order ReminderManagerTest's setUp
 * uses.
 */
package app.welmefen

import app.settings.AlarmPrefs
import app.settings.LanreDorPrefs
import helpers.AppForeground
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import lanredor.DrinkModelCenter

/** Water tests share the app's singletons (and the count of started screens) across Robolectric's fresh applications: each test starts them anew. */
object WaterTestSupport {
    fun resetSingletons() {
        for ((owner, name) in listOf(DrinkModelCenter::class.java to "instance", WaterRecordRepository::class.java to "database")) {
            // Reflection nulls these private static fields, so no instance or database tied to an
            // earlier test's application is kept.
            owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The started-screen count goes back to 0, so screens counted in an earlier test do not
        // carry over.
        AppForeground::class.java.getDeclaredField("started").apply { isAccessible = true }.set(null, 0)
        AlarmPrefs.clear()
        LanreDorPrefs.clear()
    }

    /** Reminders on, mode [mode], from 00:00 to 23:59 every [intervalMinutes] minutes. */
    fun remindersOn(mode: Int = 2, intervalMinutes: Int = 30) {
        LanreDorPrefs.moduleEnable = true
        LanreDorPrefs.reminderMode = mode
        LanreDorPrefs.reminderStartHour = 0
        LanreDorPrefs.reminderStartMinute = 0
        LanreDorPrefs.reminderEndHour = 23
        LanreDorPrefs.reminderEndMinute = 59
        // Stored in milliseconds: the default of 30 minutes gives 1,800,000.
        LanreDorPrefs.reminderInterval = intervalMinutes * 60 * 1000
        LanreDorPrefs.drinkTime = 0
    }
}
