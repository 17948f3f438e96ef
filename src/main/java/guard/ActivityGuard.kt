/*
 * Keeps the latest activity passed to attach or check behind a weak reference, so holding it does
 * not stop the activity from being collected. The setter is private, so only these two calls
 * replace it.
 */
package guard

import android.app.Activity
import java.lang.ref.WeakReference

/** The screen on which the signing check that follows runs: attach() keeps it (weakly) while the check is made. */
object ActivityGuard {
    @JvmStatic
    var attached: WeakReference<Activity>? = null
        private set

    @JvmStatic
    fun attach(activity: Activity) {
        attached = WeakReference(activity)
    }

    /** The same, under the name the pause screen calls it by (launchcheck.LaunchCheck.check). */
    @JvmStatic
    fun check(activity: Activity) = attach(activity)
}
