/*
 * Implementers react here to the dialog's confirm or cancel button.
 */
package dialog

/** A dialog's two answers. */
interface DialogCallback {
    fun onConfirm()
    fun onCancel()
}
