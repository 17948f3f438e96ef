package watersettings

import app.settings.LanreDorPrefs

/** Water tracking on or off (the water card's switch in the daily settings), and whether its reminder is on. */
object DrinkSettings {
    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        LanreDorPrefs.moduleEnable = enabled
    }

    @JvmStatic
    fun hasReminder(): Boolean = LanreDorPrefs.reminderMode != 0
}
