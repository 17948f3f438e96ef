/*
 * Writes only one log line naming the activity's class; it neither starts nor retries anything.
 */
package support

import android.app.Activity
import logging.AppLogger

object SafeStartHelper {
    /** The workout data could not be loaded at start: the start goes on, and the failure is logged. */
    @JvmStatic
    fun launch(activity: Activity) {
        AppLogger.getInstance().log("workout data failed to load at start: " + activity.localClassName)
    }
}
