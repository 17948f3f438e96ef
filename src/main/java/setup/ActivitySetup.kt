/*
 * Passes the activity to the shared ActionDataLoader through from(activity) and does nothing else.
 */
package setup

import actions.ActionDataLoader
import android.app.Activity

/** Readies a screen that loads workouts: the data loader takes its context. */
object ActivitySetup {
    @JvmStatic
    fun prepare(activity: Activity) {
        ActionDataLoader.getInstance().from(activity)
    }
}
