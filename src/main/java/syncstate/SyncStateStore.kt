/*
 * Volatile, so a value set on a sync thread is seen by the UI thread; only setSyncing writes it.
 */
package syncstate

/** Whether the account's backup sync is running, as the dashboard last heard it. */
object SyncStateStore {
    @Volatile
    var isSyncing = false
        private set

    @JvmStatic
    fun setSyncing(syncing: Boolean) {
        isSyncing = syncing
    }
}
