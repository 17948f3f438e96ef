/*
 * The WorkManager side of a sync. It finds the worker that ActionItem.doSync registered under this
 * work's id, runs it and turns its SyncResult into output data; only code 1 is reported as
 * success.
 */
package androidx.core.backup.sync

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking

/**
 * The WorkManager work of a sync (ActionItem.doSync enqueues it): runs the sync worker handed in under its id,
 * passes on its progress, and ends with its result's code and message.
 */
class SyncWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Without a registered worker it fails with code 2 and does no work.
        val worker = ActionItem.workers[id]
            ?: return Result.failure(Data.Builder().putInt(CODE, 2).putString(MESSAGE, "no worker").build())
        worker.progressListener = { setProgressAsync(Data.Builder().putInt(PROGRESS, it).build()) }
        // runBlocking is used because Worker.doWork runs on a background thread and must return
        // synchronously.
        val result = runBlocking { worker.doWork(inputData.getBoolean(FORCE, false)) }
        val output = Data.Builder().putInt(CODE, result.code).putString(MESSAGE, result.message).build()
        return if (result.code == 1) Result.success(output) else Result.failure(output)
    }

    companion object {
        const val FORCE = "force"
        const val PROGRESS = "progress"
        const val CODE = "code"
        const val MESSAGE = "message"
    }
}
