/*
 * Process-wide holder for one interstitial ad, created lazily on first access. canShow decides
 * whether the held ad is ready and still fresh, and drops it once it has expired. show and
 * showWithCallback hand the ad to the SDK, and release tears it down so later checks and shows
 * report false.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.progress.AdConfig
import go.InterstitialAd

class InterstitialAdManager2 private constructor() {
    private var interstitialAd: InterstitialAd? = null
    var isLoading: Boolean = false
    var isShowing: Boolean = false
    var hasShown: Boolean = false
    var loadTime: Long = 0L
    private var lastShownTime: Long = 0L
    var shouldNotify = true
    var callback: InterstitialCallback? = null
    companion object {
        private val instance: Lazy<InterstitialAdManager2> =
            lazy { InterstitialAdManager2() }

        @JvmStatic
        fun getInstance() = instance.value

        @JvmStatic
        fun get() = getInstance()
    }

    fun canShow(activity: Activity): Boolean {
        if (interstitialAd == null || !interstitialAd!!.isReady) {
            return false
        }
        val now = System.currentTimeMillis()
        // An ad older than AdConfig's expiry is discarded: with an expiry of 3,600,000 ms, an ad
        // loaded at 1,000,000 is released once now passes 4,600,000.
        if (now - loadTime > AdConfig.expiryMillis(activity)) {
            release(activity)
            return false
        }
        return true
    }

    /** The main screen's tabs ask with their context, which is the activity. */
    fun canShow(context: Context): Boolean = context is Activity && canShow(context)

    /**
     * Contexts that are not activities are ignored silently.
     */
    fun show(context: Context) {
        if (context is Activity) show(context)
    }

    fun show(activity: Activity) {
        showAd(activity) { }
    }

    fun showWithCallback(activity: Activity, cb: InterstitialCallback) {
        // The callback is kept on the manager as well as being called from the result lambda.
        this.callback = cb
        showAd(activity) { success ->
            cb.onAdResult(success)
        }
    }

    private fun showAd(
        activity: Activity,
        onResult: ((Boolean) -> Unit)?
    ) {
        try {
            val ad = interstitialAd
            if (ad == null || !ad.isReady) {
                onResult?.invoke(false)
                return
            }

            // Set before the SDK call and not cleared in this method.
            isShowing = true
            ad.show(
                activity,
                ShowCallbackAdapter(onResult, this),
                showRewardAds = false,
                optionalRewardAmount = 0
            )

        } catch (e: Exception) {
            // Any exception while showing is reported to the caller as a failed show.
            e.printStackTrace()
            onResult?.invoke(false)
        }
    }

    /**
     * Destroys the presenter and detaches the activity and listener before dropping the reference.
     */
    fun release(activity: Activity) {
        interstitialAd?.apply {
            this.presenter?.destroy(activity)
            this.activity = null
            listener = null
        }
        interstitialAd = null
    }

    interface InterstitialCallback {
        fun onAdResult(shown: Boolean)
        fun onDismissed()
        fun loadAd()
    }
}
