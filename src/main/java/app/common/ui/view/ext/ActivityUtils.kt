/*
 * Attaches a plain click listener: each tap runs action, and interval and defaults are not read.
 */
package app.common.ui.view.ext

import android.view.View

/** A tap on [view] runs [action] (the login sheet's rows); [interval] and [defaults] are Kotlin's default form. */
object ActivityUtils {
    @JvmStatic
    fun setClickAction(view: View, interval: Long, action: (View) -> Unit, defaults: Int) {
        view.setOnClickListener { action(it) }
    }
}
