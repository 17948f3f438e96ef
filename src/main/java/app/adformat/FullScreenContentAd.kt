/*
 * Extends the presenter contract for full-screen ads: callers check isLoaded, then show the ad
 * over an activity and learn through ShowCallback whether it appeared.
 */
package app.adformat

import android.app.Activity

/** A full-screen ad of the app's ad library, loaded or not, shown over an activity; [ShowCallback] hears whether showing it worked. */
interface FullScreenContentAd : AdPresenter {
    fun isLoaded(): Boolean

    fun show(activity: Activity, callback: ShowCallback)

    fun interface ShowCallback {
        fun onResult(shown: Boolean)
    }
}
