/*
 * Keeps ActivityStack's list in step with live activities: each created activity is added once and
 * each destroyed one is removed, while the other callbacks do nothing. Adding locks on the
 * ActivityStack object, the same monitor its @Synchronized methods hold, so it cannot interleave
 * with their copies or removals.
 */
package app.activity

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        synchronized(ActivityStack) {
            ActivityStack.activities.also {
                if (!it.contains(activity)) {
                    it.add(activity)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.removeActivity(activity)
    }
}
