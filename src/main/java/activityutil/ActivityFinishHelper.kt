/*
 * Suppresses the closing transition by passing 0 for both the enter and exit animations.
 */
package activityutil

import android.app.Activity

/** A sheet screen that closes leaves without the window's closing animation: its own slide has run. */
object ActivityFinishHelper {
    @JvmStatic
    fun onFinished(activity: Activity) {
        activity.overridePendingTransition(0, 0)
    }
}
