/*
 * Provides two one-shot view animations for sheet entrances.
 */
package app.anim

import android.view.View

/** The sheets' entrance: a view fades in to an alpha, or slides back up to its place plus a translation y. */
object AnimationHelper {
    @JvmStatic
    fun fadeIn(view: View, alpha: Float, duration: Long) {
        // Starting at alpha 0 before the view is shown keeps it from flashing its previous alpha.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(alpha).setDuration(duration).start()
    }

    @JvmStatic
    fun slideUp(view: View, y: Float, duration: Long) {
        // y is an absolute translationY, so 0 means the laid-out position.
        view.animate().translationY(y).setDuration(duration).start()
    }
}
