/*
 * Relays ad SDK callbacks for one ad slot: each event is logged with the slot's name as a prefix,
 * and clicks, impressions and load failures are also passed to the slot's listener with the held
 * context. Closed, loaded and opened events are only logged, and every override calls the
 * superclass first.
 */
package ads

import android.content.Context
import adsdk.AdCallback
import adsdk.LoadAdError
import logging.AppLogger
import admodel.AdError

class AdEventForwarder(
    private val context: Context,
    private val adSlot: AdSlot
) : AdCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        AppLogger.get().log("${adSlot.name}:onAdClicked")
        adSlot.listener.onAdClicked(context, adSlot.adInfo())
    }

    override fun onAdClosed() {
        super.onAdClosed()
        AppLogger.get().log("${adSlot.name}:onAdClosed")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AppLogger.get().log("${adSlot.name}:onAdFailedToLoad errorCode:${loadAdError.code} -> ${loadAdError.message}")
        // The listener gets the same text as the log line, so code 3 with message "No fill" gives
        // "<slot name>:onAdFailedToLoad errorCode:3 -> No fill".
        adSlot.listener.onAdFailed(context,AdError("${adSlot.name}:onAdFailedToLoad errorCode:${loadAdError.code} -> ${loadAdError.message}"))
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AppLogger.get().log("${adSlot.name}:onAdImpression")
        adSlot.listener.onAdImpression(context)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AppLogger.get().log("${adSlot.name}:onAdLoaded")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        AppLogger.get().log("${adSlot.name}:onAdOpened")
    }
}
