/*
 * Styles an activity's status bar for light screens, so it needs the activity's window, which
 * exists once the activity is attached.
 */
package display

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

/** A light screen's status bar: white, with dark icons where the system can draw them so. */
object ScreenHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        // The light-status-bar flag exists only from API 23 (M); on older systems only the white
        // colour is applied and the icons keep the system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning rather than or-ing clears any other system UI flags that were set on the
            // decor view before.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
