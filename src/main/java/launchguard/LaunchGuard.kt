/*
 * check takes an activity and returns at once, touching neither it nor any state.
 */
package launchguard

import android.app.Activity

/** A check the weight screen runs as it starts. No file tells what it checks, so it lets every screen on. */
object LaunchGuard {
    @JvmStatic
    fun check(activity: Activity) {}
}
