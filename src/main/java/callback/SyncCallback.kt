/*
 * Posts the same event on start and on both kinds of finish, success or error, so a listener must
 * check the sync state itself; progress is not posted.
 */
package callback

import androidx.core.backup.sync.ActionItem
import app.events.EventBus
import syncworker.SyncException
import syncworker.SyncResult

/**
 * The Me tab's callback of a data sync: tells the app ("sync_data_event") when the sync starts and when it ends,
 * so that the account row shows its new sync status.
 */
class SyncCallback : ActionItem.Callback {
    override fun onStart() = post()

    override fun onProgress(progress: Int) {}

    override fun onFinish(result: SyncResult) = post()

    override fun onFinish(error: SyncException) = post()

    private fun post() = EventBus.getInstance().post("sync_data_event")
}
