/*
 * Global layout listener that takes the gap between the window's height and the bottom of its
 * visible frame as the keyboard height, and keeps it in the owner's previousHeight.
 */
package app.feedback2

import android.graphics.Rect
import android.view.ViewTreeObserver

/** KeyboardLayoutListener's watch on the window: a visible height short by over a fifth is the keyboard shown. */
class Tip(private val owner: KeyboardLayoutListener) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val root = owner.activity.window.decorView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val keyboardHeight = root.height - frame.bottom
        // A layout that leaves the gap unchanged returns here, so the owner's listener hears only
        // changes.
        if (keyboardHeight == owner.previousHeight) return
        owner.previousHeight = keyboardHeight
        // Example: root 2000 and frame bottom 1200 give 800, which is over 400, so onShown; a gap
        // of 100 gives onHidden.
        if (keyboardHeight > root.height / 5) {
            owner.listener?.onShown(frame.width(), keyboardHeight)
        } else {
            owner.listener?.onHidden()
        }
    }
}
