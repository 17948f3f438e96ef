/*
 * An entry point Java can call; it hands the screen to ActivityStartup.apply and returns its
 * result.
 */
package pageinit

import android.app.Activity
import startup.ActivityStartup

/** A screen's set-up after its signing check: the screen orientation the workout keeps (ActivityStartup.apply). */
object ActivityInitializer {
    @JvmStatic
    fun initialize(activity: Activity) = ActivityStartup.apply(activity)
}
