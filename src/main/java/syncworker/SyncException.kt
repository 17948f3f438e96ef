package syncworker

/** A sync step failed. */
open class SyncException(message: String) : Exception(message)
