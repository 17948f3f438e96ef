/*
 * Signs out with the dialog's context before posting "account_logout", so whatever reacts to the
 * event runs after signOut was called.
 */
package com.fitness.workout.framework.dialog

import android.content.DialogInterface
import app.events.EventBus
import com.zaldadex.workout.framework.widget.LoginUIDialog
import login.LoginManager

/** The logout question's OK: signs the account out and tells the app ("account_logout"). */
class LogoutConfirmListener(private val dialog: LoginUIDialog) : DialogInterface.OnClickListener {
    override fun onClick(confirm: DialogInterface?, which: Int) {
        LoginManager.signOut(dialog.context)
        EventBus.getInstance().post("account_logout")
    }
}
