package go

import android.app.Activity
import android.content.Intent
import app.adcallback.AdCallback
import app.adformat.AdPresenter
import app.adformat.FullScreenContentAd
import app.admodel.AdInfo
import app.adrequest.AdRequest

/**
 * Stands for an interstitial ad of the app's ad library (not served): a load answers at once through
 * [PlaceholderNetwork] with a plain placeholder ad ([fullScreenAd], which InterstitialAdManager2 reads as [presenter])
 * and tells the request's listener, or tells it the load failed; ready once it holds a loaded ad; showing it answers
 * the callback with whether it was shown, and the shown placeholder opens its screen ([PlaceholderAdActivity]) and
 * tells the listener so.
 */
class InterstitialAd {
    @JvmField
    var fullScreenAd: FullScreenContentAd? = null
    @JvmField
    var request: AdRequest? = null
    @JvmField
    var callback: AdCallback? = null
    val presenter: AdPresenter?
        get() = fullScreenAd
    var activity: Activity? = null
    var listener: Any? = null

    val isReady: Boolean
        get() = fullScreenAd != null

    val isLoaded: Boolean
        get() = isReady

    fun load(activity: Activity, request: AdRequest, showRewardAds: Boolean) {
        this.request = request
        callback = request.callback
        if (PlaceholderNetwork.failLoads) {
            callback?.onAdFailed(activity, AdInfo())
            return
        }
        fullScreenAd = object : FullScreenContentAd {
            override fun isLoaded() = true

            override fun show(activity: Activity, callback: FullScreenContentAd.ShowCallback) {
                activity.startActivity(Intent(activity, PlaceholderAdActivity::class.java))
                callback.onResult(true)
                this@InterstitialAd.callback?.onAdShown(activity)
            }

            override fun destroy(activity: Activity) {
            }
        }
        callback?.onAdLoaded(activity, AdInfo())
    }

    fun show(
        activity: Activity,
        callback: FullScreenContentAd.ShowCallback,
        showRewardAds: Boolean,
        optionalRewardAmount: Int
    ) {
        fullScreenAd?.show(activity, callback) ?: callback.onResult(false)
    }
}
