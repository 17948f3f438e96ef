/*
 * Reads the reminder from DrinkModelCenter, checks for a missed reminder only when the extras hold
 * a nonzero extra_trigger_time, then reschedules.
 */
package com.zaldadex.workout.lanredor.reminder

import android.app.job.JobParameters
import android.app.job.JobService
import lanredor.DrinkModelCenter

/**
 * The water reminder's back-up job (id 1000): run at the alarm's time, or an interval later, even when the
 * process had ended. It shows the reminder that is due, when the job carries a trigger time, and arms the next.
 */
class DrinkJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val reminder = DrinkModelCenter.getInstance(this).model.reminder
        if (params.extras.getLong("extra_trigger_time", 0L) != 0L) {
            reminder.checkLostReminder()
        }
        reminder.scheduleAlarm()
        // All the work finishes inside onStartJob, so false reports the job as done.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
