/*
 * Stateless helpers called with an Activity. setFlag only adds or clears the window's
 * FLAG_FULLSCREEN, so it needs an activity that already has a window.
 */
package support

import android.app.Activity
import android.view.WindowManager
import screenfit.ScreenFitHelper

/**
 * A full-screen page over the workout (the sound settings): init fits it to a notched screen (ScreenFitHelper),
 * setFlag(activity, true) hides the status bar, false shows it again.
 */
object AppSupport {
    /**
     * Delegates entirely to ScreenFitHelper.apply and returns whatever that returns.
     */
    @JvmStatic
    fun init(activity: Activity) = ScreenFitHelper.apply(activity)

    @JvmStatic
    fun setFlag(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
