package go

import android.app.Activity
import android.view.View
import app.admodel.AdInfo
import app.adrequest.AdRequest

/** Stands for a native ad of the app's ad library (not served): a load answers at once with a plain placeholder
 *  view, handed to the request's listener. */
class NativeAdUnit {
    fun load(activity: Activity, request: AdRequest) {
        request.nativeCallback?.onAdLoaded(activity, View(activity), AdInfo())
    }

    fun destroy(activity: Activity) {
    }
}
