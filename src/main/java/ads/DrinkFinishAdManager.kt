/*
 * Holds the single add-drink interstitial with its timing and release flag, and either shows it or
 * goes straight to the follow-up.
 */
package ads

import android.app.Activity
import go.InterstitialAd

/**
 * The interstitial of the add-drink screen ("I_DrinkFinish"): DrinkWaterActivity loads it, its Done button shows
 * it. [needRelease] marks a shown ad, dropped before the next load; [loadTime] and [requestTime] time its expiry.
 */
class DrinkFinishAdManager private constructor() {
    var interstitialAd: InterstitialAd? = null
    var needRelease = false
    var loadTime = 0L
    var requestTime = 0L

    fun release(activity: Activity) {
        // Destroys the presenter and clears the request and callback before dropping the ad, then
        // resets both times to 0.
        interstitialAd?.let {
            it.presenter?.destroy(activity)
            it.request = null
            it.callback = null
        }
        interstitialAd = null
        loadTime = 0L
        requestTime = 0L
    }

    /** Shows the loaded ad, then runs [done] (at once when there is none). */
    fun show(activity: Activity, done: () -> Unit) {
        val ad = interstitialAd
        // A missing or not yet loaded ad runs done at once rather than waiting for one.
        if (ad == null || !ad.isLoaded) {
            done()
            return
        }
        ad.show(activity, { done() }, false, 0)
    }

    companion object {
        private val instance = DrinkFinishAdManager()

        fun getInstance() = instance
    }
}
