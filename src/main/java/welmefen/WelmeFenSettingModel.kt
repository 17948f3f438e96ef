/*
 * Wraps one ReminderManager built from the context and the drink config. Each moment in the app
 * maps to one manager call: start to turn reminders on, scheduleAlarm after a setting changes, and
 * resetReminder after a drink.
 */
package welmefen

import analytics.EventLogger
import android.content.Context
import app.settings.DrinkConfig
import app.settings.LanreDorPrefs
import app.welmefen.ReminderManager

/** The water reminder's model: its manager, turned on, re-armed after a change of settings or after a drink. */
class WelmeFenSettingModel(val context: Context, val config: DrinkConfig) {

    /**
     * Built when the model is constructed, so each model owns its own manager.
     */
    val reminder = ReminderManager(context, config)

    /**
     * True only when the water module is enabled and reminderMode is not 0; either one being off
     * turns the reminder off.
     */
    fun isReminderEnabled() = LanreDorPrefs.moduleEnable && LanreDorPrefs.reminderMode != 0

    /** Turns the reminder on: its receivers and the next alarm. */
    fun scheduleReminder() = reminder.start()

    /** A reminder setting changed: the next alarm anew. */
    fun rescheduleReminder() = reminder.scheduleAlarm()

    /** A cup was drunk: the reminder counts from now. */
    fun refresh() = reminder.resetReminder()

    /** The water plan's goal page is shown. */
    fun onGoalPageCreated() = EventLogger.log(context, "drink_goal_show", "item_id", "")

    /** A cup was added on the water plan's goal page. */
    fun onDrinkAdded() = refresh()
}
