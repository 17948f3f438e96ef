/*
 * An AccountRowDescriptor whose sync state drives its subtitle: assigning syncStatus, directly or
 * through updateData, sets subTitle from syncText. The extra properties are delegated to the row's
 * own properties, so both names read and write the same value.
 */
package app.listeners4

import android.app.Activity
import androidx.core.backup.sync.SyncStatus
import appcontext.AppContext
import com.zj.lib.setting.view.AccountRowDescriptor
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The Me tab's account row (the other version's SyncDescriptor): the user's picture and name, and under them the
 * state of the data sync.
 */
class AdSectionProvider(id: Int) : AccountRowDescriptor(id) {
    /** The sync's state, shown as the row's subtitle. */
    var syncStatus = SyncStatus()
        set(status) {
            // The initial SyncStatus() goes straight to the backing field without this setter, so
            // the subtitle stays unset until the first assignment.
            field = status
            subTitle = syncText(status)
        }

    var avatar: String? by this::iconUrl
    /**
     * defaultIcon and iconRes both read and write placeholderRes.
     */
    var defaultIcon: Int by this::placeholderRes
    var iconRes: Int by this::placeholderRes
    var titleDescriptor: CharSequence? by this::title
    var subTitleDescriptor: CharSequence? by this::subTitle

    fun updateData(status: SyncStatus) {
        syncStatus = status
    }

    /** Syncs the signed-in user's data through the row's sync click (DialogClickListener); the app hears its start and end. */
    fun sync(activity: Activity) = DialogClickListener(this, ActivityHolder(activity)).onClick(null)

    companion object {
        /** A sync's state as text: 1 running, 2 done, 3 failed (none before a sync). */
        @JvmStatic
        fun syncText(status: SyncStatus): CharSequence? {
            // Any other status returns null at once, which clears the subtitle.
            val text = when (status.status) {
                1 -> R.string.sync_syncing
                2 -> R.string.sync_success
                3 -> R.string.login_sync_data_lload_failed
                else -> return null
            }
            return AppContext.getContext().getString(text)
        }
    }
}
