package app.adcallback

import android.content.Context
import app.admodel.AdError
import app.admodel.AdInfo

/** Stands for the ad library's listener of a full-screen ad (not served): loaded, failed, shown, dismissed. */
interface AdCallback {
    fun onAdLoaded(context: Context?, info: AdInfo?)
    fun onAdFailed(context: Context?, info: AdInfo?)
    fun onAdShown(context: Context?)
    fun onAdDismissed(error: AdError?)
}
