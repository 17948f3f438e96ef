/*
 * Kind 0 opens the dialog's logout confirmation instead of signing out at once, and any other kind
 * only dismisses the dialog.
 */
package unnamed

import android.view.View
import com.zaldadex.workout.framework.widget.LoginUIDialog

/** The signed-in panel's rows: 0 logout (asks first), 1 cancel. */
class LogoutPanelAction(private val kind: Int, private val dialog: LoginUIDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 0) LoginUIDialog.`access$showLogoutConfirm`(dialog) else dialog.dismiss()
    }
}
