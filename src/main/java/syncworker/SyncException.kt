package syncworker

/** A sync step failed (unchecked: the Java callers of the sync, such as the account row's click, catch none). */
open class SyncException(message: String) : RuntimeException(message)
