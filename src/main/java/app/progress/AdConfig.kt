package app.progress

import android.content.Context

/** Ad settings: a loaded interstitial is shown within an hour of its load, then dropped. */
object AdConfig {
    @JvmStatic
    fun expiryMillis(context: Context): Long = 60 * 60 * 1000L
}
