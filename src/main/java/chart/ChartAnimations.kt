/*
 * Sets the view fully transparent, then animates its alpha back to opaque over 300 ms.
 */
package chart

import android.view.View

/** A chart card shown anew: its chart fades in. */
fun View.animateChart() {
    alpha = 0f
    animate().alpha(1f).setDuration(300).start()
}
