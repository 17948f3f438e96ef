/*
 * Process-wide, lazily created holder for native ad state: the current and pending ads, their
 * views and the load time.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import go.NativeCardAd

class NativeAdManager2 private constructor() {
    var nativeAd: NativeCardAd? = null
    var adView: View? = null
    var pendingNativeAd: NativeCardAd? = null
    var containerView: View? = null
    var loadTime: Long = 0L
    companion object {
        private val instance: Lazy<NativeAdManager2> = lazy { NativeAdManager2() }
        @JvmStatic
        fun getInstance() = instance.value
    }

    /**
     * Empties adView's whole parent, not only adView, and does nothing when adView is null or has
     * no parent.
     */
    fun clearContainer() {
        (adView?.parent as ViewGroup?)?.removeAllViews()
    }

    interface NativeAdCallback {
        fun onAdReady()
    }
}
