package app.adcallback

import android.content.Context
import android.view.View
import app.admodel.AdError
import app.admodel.AdInfo

/** Stands for the ad library's listener of a native ad (not served): loaded with its view, clicked, failed, dismissed. */
interface NativeAdCallback {
    fun onAdLoaded(context: Context?, view: View?, info: AdInfo?)
    fun onAdClicked()
    fun onAdFailed(context: Context?, info: AdInfo?)
    fun onAdDismissed(error: AdError?)
}
