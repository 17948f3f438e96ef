/*
 * Adapts the sync's ActionItem.Callback to the simpler ResultCallback. start hands this object to
 * UserDataSync, and onStart is passed on. Progress is ignored, and both onFinish overloads end in
 * either onSuccess or onFailure.
 */
package tasks

import android.content.Context
import androidx.core.backup.sync.ActionItem
import app.feedback2.UserDataSync
import syncworker.SyncException
import syncworker.SyncResult

/**
 * The settings screen's sign-out first backs the user's data up (the account's sync, UserDataSync) and tells
 * [callback] its end: a finished backup is a success; a failed one, or none at all (offline), a failure.
 */
class DataTask(private val context: Context, private val callback: ResultCallback) : ActionItem.Callback {

    interface ResultCallback {
        fun onStart()

        fun onSuccess()

        fun onFailure(e: Exception)
    }

    fun start() = UserDataSync.syncUserData(context, this)

    override fun onStart() = callback.onStart()

    override fun onProgress(progress: Int) {}

    override fun onFinish(result: SyncResult) {
        // Any code other than 1 fails. A null message becomes "no backup", so the offline
        // SyncResult() reaches onFailure as SyncException("no backup").
        if (result.code == 1) callback.onSuccess() else callback.onFailure(SyncException(result.message ?: "no backup"))
    }

    override fun onFinish(error: SyncException) = callback.onFailure(error)
}
