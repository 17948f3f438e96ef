package support

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * A full-screen page over the workout (the sound settings): init lets its window reach into the display cutout,
 * setFlag(activity, true) hides the status bar, false shows it again.
 */
object AppSupport {
    @JvmStatic
    fun init(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.attributes = activity.window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    @JvmStatic
    fun setFlag(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
