/*
 * Each class is bound to a single dialog button, so it passes the click on without reading the
 * dialog or which; the listener's own methods decide what happens.
 */
package buttons

import android.content.DialogInterface
import dialogs.DiscardDialogListener

/** A dialog's positive button: hands on to the listener's onPositive. */
class PositiveButtonListener(val listener: DiscardDialogListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = listener.onPositive()
}

/** A dialog's negative button: hands on to the listener's onNegative. */
class NegativeButtonListener(val listener: DiscardDialogListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = listener.onNegative()
}
