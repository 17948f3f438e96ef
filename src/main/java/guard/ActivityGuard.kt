package guard

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.TypedValue

/**
 * Keeps a translucent sheet (the settings sheets) from asking Android 8.0 for a fixed orientation, which it refuses
 * for translucent screens: there the sheet follows the screen under it.
 */
object ActivityGuard {
    @JvmStatic
    fun attach(activity: Activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return
        val translucent = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.windowIsTranslucent, translucent, true)
        if (translucent.data != 0) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
