/*
 * Declares the ad lifecycle an implementation supplies: setup, async loading with a success flag,
 * requests, preloading, showing into a FrameLayout and release.
 */
package lanredor

import android.content.Context
import android.widget.FrameLayout

interface AdController {
    fun initAd(context: Context)
    fun loadAdAsync(context: Context, callback: (Boolean) -> Unit)
    fun releaseAd(context: Context)
    fun requestAd(context: Context, callback: (Boolean) -> Unit, force: Boolean)
    fun showAdInto(activity: Context, adClyt: FrameLayout)
    fun preloadAd(context: Context)
}
