package app.history

/** Another version's history list (not in the first commit): the flag the calendar's month arrows read as they start. */
object HistoryListHost {
    const val DEFAULT_FLAG = 0
}
