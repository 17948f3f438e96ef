/*
 * Two window helpers: one lays the activity out under a transparent status bar, and the other
 * hides a placeholder view.
 */
package ext

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lets the activity draw under a transparent status bar. */
fun applyImmersiveStatusBar(activity: Activity) {
    val window = activity.window ?: return
    // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content extend behind the status bar
    // without hiding it. A null window skips both steps.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
}

/** The header's back-icon placeholder is not shown where the toolbar draws its own back icon. */
fun backIvPlaceHolder(view: View?) {
    view?.visibility = View.GONE
}
