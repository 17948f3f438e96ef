package utils

import android.app.Activity
import android.graphics.Color
import app.listeners.UiUtils

/** A sheet's status bar: setup gives it its style (light: dark icons), apply makes it see-through. */
object WindowHelper {
    @JvmStatic
    fun setup(activity: Activity, light: Boolean) = UiUtils.setTransparentStatusBarStyle(activity, light)

    @JvmStatic
    fun apply(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
