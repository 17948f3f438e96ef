package syncworker

/** The end of a sync: code 1 done, 2 failed (with its message). */
data class SyncResult(val code: Int, val message: String? = null)
