// Stand-in for the Google Fit helper library (com.fitness.googlefit, not served; Google Fit is a Google service that
// asks the user's Google account for its permission on Google's own screen, which is not rebuilt and never answers
// under the host). Connecting asks for that screen (REQUEST_FIT_PERMISSION); the result handed back to
// onActivityResult connects (RESULT_OK) or fails; the connection is kept in the preferences file "google_fit". Each
// change is told on the EventBus as a GoogleFitEvent.
package com.fitness.googlefit

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus

/** What became of a connection: 0 connected, 1 failed, 2 disconnected. */
class GoogleFitEvent(@JvmField val status: Int)

object GoogleFitUtils {
    private const val STORE = "google_fit"

    @JvmStatic
    fun isConnected(context: Context): Boolean =
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getBoolean("connected", false)

    @JvmStatic
    fun isFitConnected(context: Context): Boolean = isConnected(context)

    @JvmStatic
    fun setConnected(context: Context, connected: Boolean) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean("connected", connected).apply()
    }
}

class GoogleFitPresenter(private val activity: Activity) {
    /** Asks for Google Fit's permission screen. */
    fun connect() {
        activity.startActivityForResult(Intent("com.google.android.gms.fitness.PERMISSION"), REQUEST_FIT_PERMISSION)
    }

    fun disconnect() {
        GoogleFitUtils.setConnected(activity, false)
        EventBus.getDefault().post(GoogleFitEvent(2))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_FIT_PERMISSION) return
        val connected = resultCode == Activity.RESULT_OK
        GoogleFitUtils.setConnected(activity, connected)
        EventBus.getDefault().post(GoogleFitEvent(if (connected) 0 else 1))
    }

    /** A connection's outcome reached the screen; the library keeps nothing more. */
    fun handleEvent(event: GoogleFitEvent) {}

    companion object {
        const val REQUEST_FIT_PERMISSION = 3001
    }
}
