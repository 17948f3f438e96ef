/*
 * Starts a view animation that moves a view vertically to an absolute translationY.
 */
package anim

import android.view.View

object AnimUtils {
    /** Moves the view to translationY [y] over [duration] ms. */
    @JvmStatic
    fun translateYTo(view: View, y: Float, duration: Long) {
        view.animate().translationY(y).setDuration(duration).start()
    }
}
