/*
 * Handles the drink alarm broadcast on the reminder held by DrinkModelCenter; unlike
 * DrinkJobService, it always runs the missed-reminder check before rescheduling.
 */
package com.zaldadex.workout.lanredor.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import lanredor.DrinkModelCenter

/** The water reminder's alarm (`<package>.alarm_drink`): shows the reminder that is due and arms the next. */
class DrinkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val reminder = DrinkModelCenter.getInstance(context).model.reminder
        reminder.checkLostReminder()
        reminder.scheduleAlarm()
    }

    companion object {
        /** The one receiver ReminderManager registers (and so can unregister). */
        @JvmField
        val receiver = DrinkReceiver()
    }
}
