/*
 * context is lateinit, so reading it before it is set throws. progressListener is optional; null
 * means nobody listens.
 */
package syncworker

import android.content.Context

/**
 * Base of the account's backup sync workers: whoever runs one gives it the app's context, listens to its
 * progress (0..100) and takes the result of doWork.
 */
abstract class BaseSyncWorker {
    lateinit var context: Context

    var progressListener: ((Int) -> Unit)? = null

    abstract suspend fun doWork(isForce: Boolean): SyncResult
}
