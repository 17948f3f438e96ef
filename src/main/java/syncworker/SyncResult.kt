package syncworker

/** The end of a sync: code 1 done, 2 failed (with its message); 0, none ran (offline). */
data class SyncResult(val code: Int = 0, val message: String? = null)
