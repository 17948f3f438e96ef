package analytics

/**
 * The challenge pages' host callbacks: events, and words said aloud (the count-down, every tenth count, a new
 * record). The host hands its logger in here; none is handed in, so nothing is logged or said.
 */
object AnalyticsHolder {
    @JvmField
    var logger: AnalyticsLogger? = null
}

interface AnalyticsLogger {
    fun logEvent(event: String, value: String)

    fun speak(text: String)

    fun log(event: String, value: String) = logEvent(event, value)

    fun log(text: String) = speak(text)

    fun logText(text: String) = speak(text)
}
