/*
 * Holds one shared click listener that does nothing; setting it still makes a view clickable, so
 * the view consumes taps.
 */
package app.guide

import android.view.View

/** The dislike page's background takes taps, so that the page under it gets none. */
object Tip {
    @JvmField
    val noOpListener = View.OnClickListener { }
}
