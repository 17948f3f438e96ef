/*
 * Declares the contract between ad loaders and whatever displays their ads: a presenter owns a
 * shown ad until destroy is called with the hosting activity, and AdEventListener carries load
 * results and user interactions back.
 */
package app.adformat

import android.app.Activity
import android.content.Context
import android.view.View
import app.admodel.AdError
import app.admodel.AdInfo

/** What puts a loaded ad on screen; destroyed when the ad is released. */
interface AdPresenter {
    fun destroy(activity: Activity)

    /** What a loader tells of its ad: loaded with its view, failed, clicked, seen, closed; [isActive] while still wanted. */
    interface AdEventListener {
        fun onAdLoaded(context: Context, view: View?, info: AdInfo)
        fun onAdLoadFailed(context: Context, error: AdError)
        fun onAdClicked(context: Context, info: AdInfo)
        fun onAdImpression(context: Context)
        fun onAdClosed(context: Context)
        fun isActive(): Boolean
    }
}
