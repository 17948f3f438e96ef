/*
 * Builds, without showing, an alert titled with the app's label, whose OK button has no listener
 * and only dismisses.
 */
package debugtools

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog

/** A dialog of the debug screen (DialogClickListener case 3; not in the first commit): the app's name, and OK. */
class DebugDialog(activity: Activity) {
    @JvmField
    val dialog: Dialog? = AlertDialog.Builder(activity).setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
        .setPositiveButton(android.R.string.ok, null).create()
}
