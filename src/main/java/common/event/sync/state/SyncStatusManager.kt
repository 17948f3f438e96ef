package common.event.sync.state

/** The state of the account's data sync as last reported (2: finished); 0 until a sync reports. */
class SyncStatusManager private constructor() {
    @Volatile
    var status: Int = 0

    companion object {
        private val instance = SyncStatusManager()

        @JvmStatic
        fun getInstance(): SyncStatusManager = instance
    }
}
