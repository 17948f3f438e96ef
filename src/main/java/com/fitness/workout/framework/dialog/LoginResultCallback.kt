/*
 * A cancel posts nothing, so listeners to "account_login" hear only success (true) or failure
 * (false with the exception).
 */
package com.fitness.workout.framework.dialog

import app.events.EventBus
import com.google.firebase.auth.FirebaseUser
import login.LoginCallback

/** The login sheet's sign-in: its outcome goes to the app as the "account_login" event (success, and the error). */
class LoginResultCallback : LoginCallback {
    override fun onCancel() {}

    override fun onError(e: Exception) {
        EventBus.getInstance().post("account_login", false, e)
    }

    override fun onSuccess(user: FirebaseUser) {
        EventBus.getInstance().post("account_login", true)
    }
}
