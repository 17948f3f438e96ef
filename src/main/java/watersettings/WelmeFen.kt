/*
 * setNextTime stores the given time in AlarmPrefs.targetAlarmDrink, and schedule does nothing more
 * than call setNextTime.
 */
package watersettings

import app.settings.AlarmPrefs

/** The water reminder's alarm: the time it is set for next. */
object WelmeFen {
    @JvmStatic
    fun setNextTime(time: Long) {
        AlarmPrefs.targetAlarmDrink = time
    }

    /** [setNextTime] under the other version's name (DrinkReminder). */
    @JvmStatic
    fun schedule(time: Long) = setNextTime(time)
}
