/*
 * Keeps DrinkFinishAdManager's state in step with the add-drink interstitial's life.
 */
package ads

import android.app.Activity
import android.content.Context
import app.adcallback.AdCallback
import app.admodel.AdError
import app.admodel.AdInfo

/** The add-drink interstitial's listener: a loaded ad's time, a failed one dropped, a shown one dropped before the next load. */
class DrinkFinishAdListener(val manager: DrinkFinishAdManager, val activity: Activity) : AdCallback {
    override fun onAdLoaded(context: Context?, info: AdInfo?) {
        manager.loadTime = System.currentTimeMillis()
    }

    override fun onAdFailed(context: Context?, info: AdInfo?) {
        // A failed load releases the ad, so a later show finds none and runs its follow-up at
        // once.
        manager.release(activity)
    }

    override fun onAdShown(context: Context?) {
        // Shown and dismissed both only set needRelease; neither releases the ad here.
        manager.needRelease = true
    }

    override fun onAdDismissed(error: AdError?) {
        manager.needRelease = true
    }
}
