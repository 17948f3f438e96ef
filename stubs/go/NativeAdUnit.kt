package go

import android.app.Activity
import android.view.View
import app.admodel.AdInfo
import app.adrequest.AdRequest

/** Stands for a native ad of the app's ad library (not served): a load answers at once through [PlaceholderNetwork]
 *  with a plain placeholder view, handed to the request's listener, or tells it the load failed. */
class NativeAdUnit {
    fun load(activity: Activity, request: AdRequest) {
        if (PlaceholderNetwork.failLoads) request.nativeCallback?.onAdFailed(activity, AdInfo())
        else request.nativeCallback?.onAdLoaded(activity, View(activity), AdInfo())
    }

    fun destroy(activity: Activity) {
    }
}
