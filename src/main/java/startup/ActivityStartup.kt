/*
 * Copies the stored AppSp.screenOrientation into the activity's requested orientation unchanged.
 * The stored number must therefore be a valid ActivityInfo orientation constant.
 */
package startup

import android.app.Activity
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

/**
 * What a screen opened over the workout applies as it starts: the screen orientation the workout pages' rotate button
 * keeps (AppSp.screenOrientation: 0 landscape, 1 portrait, 2 the user's, as ActivityInfo numbers them).
 */
object ActivityStartup {
    @JvmStatic
    fun apply(activity: Activity) {
        activity.requestedOrientation = AppSp.screenOrientation
    }
}
