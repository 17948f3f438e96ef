/*
 * Discarding only finishes the held activity, so nothing is saved; cancelling runs no code.
 */
package dialogs

import android.app.Activity

/** The answer to "discard the changes?" when leaving an edit screen: discard closes it unsaved, cancel stays. */
class DiscardDialogListener(val activity: Activity) {
    fun onPositive() {
        activity.finish()
    }

    fun onNegative() {}
}
