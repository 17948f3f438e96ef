package go

import android.app.Activity
import android.view.View
import app.adformat.AdLoader
import app.adformat.AdPresenter
import app.admodel.AdError
import app.admodel.AdInfo
import app.adrequest.AdRequest

/** Stands for a native ad of the app's ad library (not served): a load answers at once through [PlaceholderNetwork]
 *  with a plain placeholder view, handed to the request's listener, or tells it the load failed. The native card
 *  mediation ([NativeCardAd]) makes it from a config naming this class. */
class NativeAdUnit : AdLoader() {
    fun load(activity: Activity, request: AdRequest) {
        if (PlaceholderNetwork.failLoads) request.nativeCallback?.onAdFailed(activity, AdInfo())
        else request.nativeCallback?.onAdLoaded(activity, View(activity), AdInfo())
    }

    override fun load(activity: Activity, config: mediation.AdRequest, listener: AdPresenter.AdEventListener) {
        if (PlaceholderNetwork.failLoads) listener.onAdLoadFailed(activity, AdError("placeholder network: no ad"))
        else listener.onAdLoaded(activity, View(activity), AdInfo())
    }

    override fun destroy(activity: Activity) {
    }
}
