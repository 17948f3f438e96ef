/*
 * Feeds native load results into the manager. A loaded view becomes the container view and the
 * callback is told the ad is ready, while an error clears the pending ad.
 */
package app.ads

import android.content.Context
import android.view.View
import app.feedback2.Logger
import app.admodel.AdError
import app.admodel.AdInfo
import app.adcallback.AdListener
import app.strings.StringDecoder

class NativeLoadListener(
    private val manager: NativeAdManager2,
    private val callback: NativeAdManager2.NativeAdCallback?
) : AdListener {
    override fun onAdLoaded(
        context: Context?,
        adView: View?,
        adInfo: AdInfo
    ) {
        Logger.log("${StringDecoder.decode("", "")}${adView != null}")
        // A load without a view changes nothing beyond the log line.
        if (adView != null) {
            manager.containerView = adView
            callback?.onAdReady()
        }
    }

    override fun onAdClicked(context: Context?, adInfo: AdInfo) {
    }

    override fun onAdError(info: AdError?) {
        manager.pendingNativeAd = null
    }
}
