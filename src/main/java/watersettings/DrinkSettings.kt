/*
 * Reads and writes LanreDorPrefs directly: enabling sets moduleEnable, and the reminder counts as
 * on for any reminderMode other than 0. setDrinkEnabled and isReminderEnabled only forward to
 * setEnabled and hasReminder.
 */
package watersettings

import app.settings.LanreDorPrefs

/** Water tracking on or off (the water card's switch in the daily settings), and whether its reminder is on. */
object DrinkSettings {
    /** The other version's names (SettingsHolder). */
    @JvmStatic
    fun setDrinkEnabled(enabled: Boolean) = setEnabled(enabled)

    @JvmStatic
    fun isReminderEnabled(): Boolean = hasReminder()

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        LanreDorPrefs.moduleEnable = enabled
    }

    @JvmStatic
    fun hasReminder(): Boolean = LanreDorPrefs.reminderMode != 0
}
