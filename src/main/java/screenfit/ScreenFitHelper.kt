/*
 * Lets a window's layout extend into the display cutout on short edges from API 28, and does
 * nothing below that.
 */
package screenfit

import android.app.Activity
import android.os.Build
import android.view.WindowManager

object ScreenFitHelper {
    /** Fits a full-screen layout to a notched screen: the content may reach into the cut-out of the short edges. */
    fun apply(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            val params = activity.window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Assigning the attributes back is what makes the window apply the change. Editing the
            // returned params alone does not update it.
            activity.window.attributes = params
        }
    }
}
