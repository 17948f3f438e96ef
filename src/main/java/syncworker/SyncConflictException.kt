package syncworker

/** The backup store holds a generation this install has not merged, and the sync was not forced. */
class SyncConflictException(message: String) : SyncException(message)
