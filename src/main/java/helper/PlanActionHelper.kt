/*
 * Runs the given action at once on the calling thread; the activity is not read.
 */
package helper

import android.app.Activity

/** Runs an action of a plan screen's menu. */
object PlanActionHelper {
    @JvmStatic
    fun run(activity: Activity, action: Runnable) {
        action.run()
    }
}
