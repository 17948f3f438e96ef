package app.listeners4

import androidx.core.backup.sync.SyncStatus
import appcontext.AppContext
import com.zj.lib.setting.view.AccountRowDescriptor
import dradavia.femalefitness.womenworkout.loseweight.R

/** The Me tab's account row: the user's picture and name, and under them the state of the data sync. */
class AdSectionProvider(id: Int) : AccountRowDescriptor(id) {
    var syncStatus = SyncStatus()

    /** Takes the sync's state (1 running, 2 done, 3 failed) and shows it as the row's subtitle (none before a sync). */
    fun updateData(status: SyncStatus) {
        syncStatus = status
        val text = when (status.status) {
            1 -> R.string.sync_syncing
            2 -> R.string.sync_success
            3 -> R.string.login_sync_data_lload_failed
            else -> 0
        }
        subTitle = if (text == 0) null else AppContext.getContext().getString(text)
    }
}
