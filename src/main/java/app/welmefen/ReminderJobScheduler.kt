/*
 * Schedules the drink reminder's job with the system job scheduler, and tells whether today's
 * drink goal is met. The job runs no sooner than the saved reminder interval and is due at most 30
 * seconds after that. The goal check reads records synchronously.
 */
package app.welmefen

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import app.settings.LanreDorPrefs
import com.zaldadex.workout.lanredor.reminder.DrinkJobService

object ReminderJobScheduler {
    /** Job [jobId] of DrinkJobService, one reminder interval from now: it checks and re-arms the reminder. */
    fun scheduleJob(context: Context, jobId: Int) {
        // The interval goes straight into the minimum latency, which is in milliseconds. For
        // example, 3600000 gives a job between one hour and one hour 30 s from now.
        val delay = LanreDorPrefs.reminderInterval.toLong()
        val job = JobInfo.Builder(jobId, ComponentName(context, DrinkJobService::class.java))
            .setMinimumLatency(delay).setOverrideDeadline(delay + 30 * 1000).build()
        // Scheduling again with the same jobId replaces a pending job that has that id.
        try {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        } catch (e: Exception) {
            // A failure to schedule is printed, and no job is left pending.
            e.printStackTrace()
        }
    }
}

/** Whether today's cups have reached the daily goal (read from the records: not on the main thread). */
fun checkTargetFinished(manager: ReminderManager): Boolean {
    val center = lanredor.DrinkModelCenter.getInstance(manager.context)
    // runBlocking holds the calling thread until the repository's suspend call returns.
    val count = kotlinx.coroutines.runBlocking {
        com.zaldadex.workout.lanredor.data.DrinkRepository.instance.getTodayDrinkCount(manager.context)
    }
    // The goal counts as met once today's count is at least the goal, so reaching it exactly is
    // enough.
    return count >= center.getCurrentDrinkCount()
}
