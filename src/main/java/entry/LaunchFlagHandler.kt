/*
 * Each call to handle records one analytics event, main_launch_flag, with an empty value, and does
 * nothing else.
 */
package entry

import android.app.Activity
import app.support.AnalyticsTracker

/** The main screen was opened with its launch flag (to go on with a workout): the launch is logged. */
object LaunchFlagHandler {
    @JvmStatic
    fun handle(activity: Activity) = AnalyticsTracker.track(activity, "main_launch_flag", "")
}
