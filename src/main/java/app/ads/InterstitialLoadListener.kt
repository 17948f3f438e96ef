/*
 * Reacts to interstitial load and show events for one manager and activity. A successful load
 * stamps the manager's load time and asks the callback to load, while both the shown and dismissed
 * events release the manager's ad.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.feedback2.Logger
import app.admodel.AdError
import app.admodel.AdInfo
import app.adcallback.AdCallback
import app.strings.StringDecoder

class InterstitialLoadListener(
    private val manager: InterstitialAdManager2,
    private val callback: InterstitialAdManager2.InterstitialCallback?,
    private val activity: Activity
) : AdCallback {

    override fun onAdLoaded(context: Context?, info: AdInfo) {
        Logger.log(StringDecoder.decode("", ""))
        // canShow measures expiry from this timestamp.
        manager.loadTime = System.currentTimeMillis()
        callback?.loadAd()
    }

    override fun onAdFailed(context: Context?, info: AdInfo) {
    }

    override fun onAdShown(context: Context) {
        if (manager.shouldNotify) callback?.onDismissed()
        manager.release(activity)
    }

    override fun onAdDismissed(error: AdError?) {
        Logger.log(StringDecoder.decode("", ""))
        manager.release(activity)
    }
}
