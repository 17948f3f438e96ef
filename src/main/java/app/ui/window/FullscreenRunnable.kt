/*
 * Moves a page's four guidelines onto the display cutout's safe insets, so content laid out
 * against them stays clear of the cutout. The insets are read from the decor view's root window
 * insets, which are null until that view is attached. kind chooses the page type the fragment is
 * cast to.
 */
package app.ui.window

import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.Guideline
import app.exercise.ready.ReadyFragment
import app.lambda.ExerciseDoFragment

/**
 * After layout, a page's guidelines keep its content clear of a display cutout: the ready page's (case 1) and another
 * version's exercise page's (case 2, which names this class cutout.CutoutRunnable).
 */
class FullscreenRunnable(private val decorView: View, private val fragment: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Display cutouts exist from API 28 (P); on earlier systems the guidelines stay as they
        // are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val lines: List<Guideline> = when (kind) {
            // Any kind other than 1 is treated as the exercise page. A fragment that is not added
            // gives null, and the run stops.
            1 -> (fragment as ReadyFragment).takeIf { it.isAdded }
                ?.let { listOf(it.cutoutLeft, it.cutoutRight, it.cutoutTop, it.cutoutBottom) }
            else -> (fragment as ExerciseDoFragment).takeIf { it.isAdded }
                ?.let { listOf(it.cutoutLeft, it.cutoutRight, it.cutoutTop, it.cutoutBottom) }
        } ?: return
        // If the display has no cutout, or there are no insets yet, the guidelines are left
        // unchanged.
        val cutout = decorView.rootWindowInsets?.displayCutout ?: return
        // Left and top are offsets from the start, right and bottom from the end. For example, an
        // 80 px top inset puts the top guideline 80 px down.
        lines[0].setGuidelineBegin(cutout.safeInsetLeft)
        lines[1].setGuidelineEnd(cutout.safeInsetRight)
        lines[2].setGuidelineBegin(cutout.safeInsetTop)
        lines[3].setGuidelineEnd(cutout.safeInsetBottom)
    }
}
