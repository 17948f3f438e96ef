/*
 * Receives the outcome of a login: cancel, error or the signed-in Firebase user.
 */
package login

import com.google.firebase.auth.FirebaseUser

interface LoginCallback {

    fun onCancel();

    fun onError(e: Exception);

    fun onSuccess(user: FirebaseUser)
}
