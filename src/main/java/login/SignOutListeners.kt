/*
 * Two stateless singletons for the sign-out task's outcomes. Both only write to Logcat under tag
 * LoginManager: info on success, and error with the exception on failure.
 */
package login

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/** Logs the end of the Google sign-out that LoginManager.signOut starts. */
internal object AdChoices : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        Log.i("LoginManager", "google sign out done")
    }
}

/** Logs a failed Google sign-out. */
internal object LoginFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("LoginManager", "google sign out failed", e)
    }
}
