/*
 * Runs one sync through WorkManager and reports back through a Callback. doSync registers the
 * worker in workers under the new request's id and enqueues a SyncWork, which looks the worker up
 * by that id. It then suspends until WorkManager reports the work finished, forwarding progress
 * along the way. The map entry is removed when the wait ends, whether the work finished, failed or
 * was cancelled.
 */
package androidx.core.backup.sync

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import syncworker.BaseSyncWorker
import syncworker.SyncException
import syncworker.SyncResult
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * Runs a sync worker through WorkManager (its work is SyncWork) and tells the caller's callback the worker's
 * progress and its end. [syncJob] is the sync that runs now (UserDataSync cancels it before it starts another).
 */
object ActionItem {

    interface Callback {
        fun onStart()

        fun onProgress(progress: Int)

        fun onFinish(result: SyncResult)

        fun onFinish(error: SyncException)
    }

    @JvmStatic
    var syncJob: Job? = null

    /** The workers of the enqueued works, by work id, until their work ends. */
    internal val workers = ConcurrentHashMap<UUID, BaseSyncWorker>()

    /** Must be called on the main thread (WorkManager's answers are observed there). */
    suspend fun doSync(context: Context, callback: Callback?, worker: BaseSyncWorker, isForce: Boolean) {
        worker.context = context.applicationContext
        val request = OneTimeWorkRequest.Builder(SyncWork::class.java)
            .setInputData(Data.Builder().putBoolean(SyncWork.FORCE, isForce).build())
            .build()
        // The entry must exist before enqueue, because SyncWork reads it as soon as it runs.
        workers[request.id] = worker
        val manager = WorkManager.getInstance(context)
        val info = try {
            suspendCancellableCoroutine<WorkInfo> { continuation ->
                val answers = manager.getWorkInfoByIdLiveData(request.id)
                val observer = object : Observer<WorkInfo?> {
                    override fun onChanged(info: WorkInfo?) {
                        if (info == null) return
                        // Progress defaults to -1, so updates that carry no progress value are not
                        // passed on.
                        val progress = info.progress.getInt(SyncWork.PROGRESS, -1)
                        if (progress >= 0) callback?.onProgress(progress)
                        if (info.state.isFinished) {
                            answers.removeObserver(this)
                            // The observer is removed on any finished state (succeeded, failed or
                            // cancelled), and resume is skipped if the coroutine was already
                            // cancelled.
                            if (continuation.isActive) continuation.resume(info)
                        }
                    }
                }
                answers.observeForever(observer)
                // Cancelling the calling coroutine cancels the work too.
                continuation.invokeOnCancellation { manager.cancelWorkById(request.id) }
                manager.enqueue(request)
            }
        } finally {
            workers.remove(request.id)
        }
        val output = info.outputData
        // Missing output falls back to code 2 and a null message, as for a cancelled work whose
        // output is empty.
        callback?.onFinish(SyncResult(output.getInt(SyncWork.CODE, 2), output.getString(SyncWork.MESSAGE)))
    }
}
