/*
 * Holds the single host object that the challenge pages call for events, speech, sharing and
 * interstitials. The pages call the alias methods, and each alias ends in one of the abstract
 * calls that the host implements.
 */
package analytics

import android.app.Activity
import app.speech.AdHolder
import com.zaldadex.localablib.RemoteConfigManager

/**
 * The challenge pages' host callbacks: events, words said aloud (the count-down, every tenth count, a new record), the
 * result's interstitial (whether it showed) and its shared message. The app's start hands its logger in here
 * (app.speech.SpeechShareAdsHandler).
 */
object AnalyticsHolder {
    /**
     * Stays null until the app's start sets it, so callers must allow for no logger.
     */
    @JvmField
    var logger: AnalyticsLogger? = null
}

/** The host callbacks as the app's handler names them; the pages' names below hand on to the same calls. */
interface AnalyticsLogger {
    fun sendNotification(event: String, value: String)

    fun showAdIfNeeded(activity: Activity, listener: RemoteConfigManager.ConfigCallback): Boolean

    fun shareText(text: String)

    fun speak(text: String)

    fun showSpeedOptions()

    fun showInterstitialAd(activity: Activity, nameId: Long, disableList: Boolean, adReference: AdHolder.Delegate): Boolean

    fun moveChallengeToTop(challengeId: Long)

    /**
     * The event aliases chain: log(event, value) goes to logEvent, which goes to sendNotification.
     */
    fun logEvent(event: String, value: String) = sendNotification(event, value)

    /**
     * A null callback is replaced with a delegate that does nothing, so the host always receives
     * one.
     */
    fun showInterstitial(activity: Activity, placement: Long, force: Boolean, callback: AdHolder.Delegate?): Boolean =
        showInterstitialAd(activity, placement, force, callback ?: AdHolder.Delegate { })

    fun logMessage(message: String) = shareText(message)

    fun log(event: String, value: String) = logEvent(event, value)

    /**
     * log(text) and logText both speak the text aloud; neither records an event.
     */
    fun log(text: String) = speak(text)

    fun logText(text: String) = speak(text)
}
