/*
 * Counts activities between their start and stop callbacks, and only once it is registered with
 * the Application. When A opens B, B starts before A stops, so the count never falls to zero
 * during the switch.
 */
package helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Whether one of the app's screens is on show: counts the activities started and not yet stopped. */
object AppForeground : Application.ActivityLifecycleCallbacks {
    private var started = 0

    val isForeground: Boolean
        get() = started > 0

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count at zero or above when a stop arrives for a start that was
        // never counted.
        if (started > 0) started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
