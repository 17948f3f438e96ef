/*
 * Reports a shown ad to the holder's delegate; a failed show (false) is ignored.
 */
package adlistener

import app.adformat.FullScreenContentAd
import app.speech.AdHolder

/** The challenge result's interstitial show: tells [adReference] once the ad was shown. */
class AdReferenceListener(private val adReference: AdHolder.Delegate) : FullScreenContentAd.ShowCallback {
    override fun onResult(success: Boolean) {
        if (success) adReference.onAdShown()
    }
}
