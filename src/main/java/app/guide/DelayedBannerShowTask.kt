/*
 * When the native ad cache reports an ad ready, shows it in the rest fragment's banner container,
 * relaying out first if hidden; skips detached fragments and prints any exception.
 */
package app.guide

import android.view.View
import app.ads.NativeAdCache

class DelayedBannerShowTask(private val fragment: RestFragment) : NativeAdCache.CacheReadyListener {
    override fun onAdReady() {
        try {
            if (fragment.isAdded) {
                if (fragment.bannerContainer.visibility != View.VISIBLE) {
                    fragment.refreshLayout()
                }
                NativeAdCache.getInstance().showAd(fragment.activity, fragment.bannerContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
