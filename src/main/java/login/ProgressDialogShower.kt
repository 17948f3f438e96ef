/*
 * A no-argument function that shows the signing-in dialog for the current provider's activity, and
 * does nothing when there is none. Like LoginManager.showProgressDialog, it first dismisses any
 * showing dialog, printing failures, then stores a new cancelable, indeterminate dialog in
 * LoginManager.progressDialog.
 */
package login

import android.app.ProgressDialog
import dradavia.femalefitness.womenworkout.loseweight.R

internal object ProgressDialogShower : () -> Unit {
    override fun invoke() {
        val activity = LoginManager.currentProvider?.activity ?: return

        try {
            if (LoginManager.progressDialog != null && LoginManager.progressDialog?.isShowing == true) {
                LoginManager.progressDialog?.dismiss()
                LoginManager.progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LoginManager.progressDialog = ProgressDialog(activity, R.style.LoginProgressDialogStyle)
        LoginManager.progressDialog?.apply {
            setCancelable(true)
            isIndeterminate = true
            setMessage(activity.getString(R.string.signing_in))
            show()
        }
    }
}
