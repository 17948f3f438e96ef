/*
 * Returns if the fragment has left, if the system is older than Android P, or if the window has no
 * insets or no cutout. Otherwise it sets the line's height to the cutout's safe top inset.
 */
package app.notch

import android.os.Build
import android.view.View
import app.guide.RestFragment

/** Keeps the rest page clear of a display cutout: the top line moves down by the cutout's height. */
class NotchFixRunnable(private val decorView: View, private val fragment: RestFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val cutout = decorView.rootWindowInsets?.displayCutout ?: return
        // Assigning layoutParams back, and not only changing height, makes the view lay out again.
        fragment.cutoutLineTop.layoutParams = fragment.cutoutLineTop.layoutParams.apply { height = cutout.safeInsetTop }
    }
}
