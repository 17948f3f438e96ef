/*
 * A bare Dialog that carries a confirm listener and a confirmed flag for callers to set and read;
 * it sets no content itself.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context

/**
 * A dialog whose confirm button tells its listener and closes (app.listeners2.DialogClickListener case 1; the rating
 * prompt of StepClickListener2 case 1 is the same dialog); no screen of this version shows one.
 */
open class ConfirmationDialog(context: Context) : Dialog(context) {
    @JvmField
    var listener: ConfirmationListener? = null

    @JvmField
    var confirmed = false
}

/**
 * Declared as a fun interface, so Kotlin callers can pass a lambda.
 */
fun interface ConfirmationListener {
    fun onConfirm()
}
