/*
 * Firebase calls this when the sign-in task completes. Success needs both a successful task and a
 * non-null current user, read from auth rather than the task result. Either outcome goes to
 * provider.callback, and nothing happens when that is null.
 */
package login

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

/**
 * Ends a Google sign-in at Firebase: a signed-in user's id and platform are stored where the app reads
 * them back (WorkoutDataHelper), then the provider's callback hears success; a failure is its error.
 */
class LoginChecker(private val auth: FirebaseAuth, private val provider: LoginProvider, private val activity: Activity) :
    OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val user = auth.currentUser
        if (task.isSuccessful && user != null) {
            // apply updates the in-memory preferences at once and writes to disk later.
            LoginPrefs.getPrefs().edit()
                .putString("firebase_user_id", user.uid)
                .putString("login_platform_type", "GOOGLE")
                .apply()
            provider.callback?.onSuccess(user)
        } else {
            // A successful task with no current user also lands here; its exception is null, so
            // the message ends in "null".
            provider.callback?.onError(LoginAuthException("Firebase sign in failed: " + task.exception?.message, task.exception))
        }
    }
}
