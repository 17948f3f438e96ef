package analytics

import android.app.Activity

/**
 * The challenge pages' host callbacks: events, words said aloud (the count-down, every tenth count, a new record), the
 * result's interstitial (whether it showed) and its shared message. The host hands its logger in here; none is handed
 * in, so nothing is logged, said, shown or shared.
 */
object AnalyticsHolder {
    @JvmField
    var logger: AnalyticsLogger? = null
}

interface AnalyticsLogger {
    fun logEvent(event: String, value: String)

    fun speak(text: String)

    fun showInterstitial(activity: Activity, placement: String, force: Boolean, callback: Any?): Boolean

    fun logMessage(message: String)

    fun log(event: String, value: String) = logEvent(event, value)

    fun log(text: String) = speak(text)

    fun logText(text: String) = speak(text)
}
