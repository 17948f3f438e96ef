/*
 * Used as a click lambda, it hands the dialog's login-result handler LoginType.GOOGLE for kind 0
 * and LoginType.FACEBOOK for any other kind.
 */
package unnamed

import android.view.View
import com.fitness.workout.account.LoginType
import com.zaldadex.workout.framework.widget.LoginUIDialog

/** The login sheet's choices: 0 Google, 1 Facebook. */
class LoginPanelAction(private val kind: Int, private val dialog: LoginUIDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        LoginUIDialog.`access$onLoginResult`(dialog, if (kind == 0) LoginType.GOOGLE else LoginType.FACEBOOK)
    }
}
