/*
 * Holds an activity, a global-layout listener built as Tip with this instance, a previous height
 * that starts at -100, and an optional KeyboardCallback for keyboard shown and hidden events.
 */
package app.feedback2

import android.app.Activity
import android.view.ViewTreeObserver
import app.strings.StringDecoder

class KeyboardLayoutListener(val activity: Activity) {

    var previousHeight: Int
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
    var listener: KeyboardCallback? = null

    init {
        StringDecoder.c("", "")
        StringDecoder.c("", "")
        layoutListener = Tip(this)
        previousHeight = -100
    }

    interface KeyboardCallback {

        fun onHidden()

        fun onShown(diff: Int, actualHeight: Int)
    }
}
