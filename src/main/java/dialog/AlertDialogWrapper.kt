/*
 * Wraps one AlertDialog.Builder: each setter forwards to it and returns the wrapper for chaining,
 * and show builds and displays the dialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** An alert dialog built in steps, as AlertDialog.Builder, in the app's dialog theme. */
class AlertDialogWrapper(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(text, listener) }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) =
        apply { builder.setOnDismissListener(listener) }

    /**
     * Each call builds a new dialog from the builder's current settings.
     */
    fun show(): AlertDialog = builder.show()
}
