/*
 * The context arguments are never read, so every value here is a constant in milliseconds, and
 * getAdExpireTime only forwards to expiryMillis.
 */
package app.progress

import android.content.Context

/** Ad settings: a loaded ad is shown within an hour of its load, then dropped; a request unanswered for a minute is dropped. */
object AdConfig {
    @JvmStatic
    fun expiryMillis(context: Context): Long = 60 * 60 * 1000L

    @JvmStatic
    fun getAdExpireTime(context: Context): Long = expiryMillis(context)

    @JvmStatic
    fun getRequestTimeout(context: Context): Long = 60 * 1000L
}
