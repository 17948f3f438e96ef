/*
 * Shows a plain alert whose OK and cancel buttons report to an optional callback; subclasses
 * change only the message.
 */
package permdialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialog.DialogCallback
import dradavia.femalefitness.womenworkout.loseweight.R

/** Why the step counter needs the activity permission, after the user refused it once: OK asks again. */
open class PermissionRationaleDialog(private val context: Context) {
    var callback: DialogCallback? = null

    open val message: Int = R.string.daily_step_permission_rationale

    fun show() {
        // message is read here and not at construction, so a subclass's override is already in
        // place. callback is read on each click, so it can be set after show; with no callback,
        // the buttons just close the dialog.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.onCancel() }
            .show()
    }
}
