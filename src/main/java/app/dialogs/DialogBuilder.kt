/*
 * Wraps a DebugDialog made for the activity and exposes its dialog, read once at construction and
 * possibly null.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import debugtools.DebugDialog

/** The debug screen's other dialog (ClickHandler case 1; not in the first commit): the debug dialog. */
class DialogBuilder(activity: Activity) {
    @JvmField
    val dialog: Dialog? = DebugDialog(activity).dialog
}
