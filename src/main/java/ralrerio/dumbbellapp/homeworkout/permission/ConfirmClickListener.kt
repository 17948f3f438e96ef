/*
 * Two identical button handlers, one for the permission sheet and one for the go-to-settings
 * sheet: each marks its sheet confirmed, dismisses it, then tells its listener if there is one.
 */
package ralrerio.dumbbellapp.homeworkout.permission

import android.view.View

/** The permission sheet's button: the user agreed, the sheet closes and its listener goes on. */
class ConfirmClickListener(private val dialog: HealthPermissionDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Confirmed is set before dismiss, so anything the dismissal runs already sees the
        // agreement.
        dialog.setConfirmed(true)
        dialog.dismiss()
        dialog.getListener()?.onConfirm()
    }
}

/** The go-to-settings sheet's button: as [ConfirmClickListener]. */
class GoToSetClickListener(private val dialog: HealthPermissionGoToSetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.setConfirmed(true)
        dialog.dismiss()
        dialog.getListener()?.onConfirm()
    }
}
