/*
 * A static entry point that passes the same activity and listener straight on to
 * SaveChangesDialog.show.
 */
package f8

import android.app.Activity
import app.dialog.SaveChangesDialog

/** Asks whether to save the plan's changes before leaving its screen: the save-changes dialog. */
object ExitDialog {
    @JvmStatic
    fun show(activity: Activity, listener: SaveChangesDialog.Listener) = SaveChangesDialog.show(activity, listener)
}
