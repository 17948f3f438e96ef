package go

import android.app.Activity
import app.adformat.AdPresenter
import app.adformat.FullScreenContentAd

/**
 * Stands for an interstitial ad of the app's ad library (not served): ready once its [presenter] holds a
 * loaded ad; showing it answers the callback with whether it was shown.
 */
class InterstitialAd {
    var presenter: AdPresenter? = null
    var activity: Activity? = null
    var listener: Any? = null

    val isReady: Boolean
        get() = presenter != null

    fun show(
        activity: Activity,
        callback: FullScreenContentAd.ShowCallback,
        showRewardAds: Boolean,
        optionalRewardAmount: Int
    ) {
        callback.onResult(isReady)
    }
}
