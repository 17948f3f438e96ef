/*
 * A static forwarder: confirmExit passes the activity and listener straight to
 * SaveChangesDialog.show and returns its result.
 */
package locale

import android.app.Activity
import app.dialog.SaveChangesDialog

/** Asks whether to save the changes before leaving a screen: the save-changes dialog. */
object LocaleResolver {
    @JvmStatic
    fun confirmExit(activity: Activity, callback: SaveChangesDialog.Listener) = SaveChangesDialog.show(activity, callback)
}
