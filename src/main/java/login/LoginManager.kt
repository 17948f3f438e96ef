/*
 * Holds the shared login state: the caller's callback, the active provider and a progress dialog.
 * The internal listener forwards each outcome to the caller's callback, logs success and some
 * errors, closes the dialog, and then clears the callback and the provider's activity and
 * callback, so the state of one sign-in is dropped once it ends. signOut builds a Google sign-in
 * client for each linked google.com entry, signs it out, and then signs out of Firebase. The
 * dialog helpers reach the activity through currentProvider, so they do nothing until a provider
 * with an activity is set.
 */
package login

import android.accounts.Account
import android.app.ProgressDialog
import android.content.Context
import analytics.EventLogger
import app.listeners.WorkoutDataHelper
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.FirebaseUser
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import signin.SignInClient
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Objects

object LoginManager {

    /**
     * Each handler forwards to the caller before clearing, since callback is nulled a few steps
     * later; the provider itself stays in currentProvider with only its activity and callback
     * removed.
     */
    internal val listener  = object : LoginCallback {
        override fun onCancel() {
            callback?.onCancel()
            // Any exception from dismiss is printed, and the remaining cleanup still runs.
            progressDialog.let {
                try {
                    if (it != null && it.isShowing) {
                        it.dismiss()
                        progressDialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Clearing here means a later outcome from the same sign-in reaches no caller.
            callback = null
            currentProvider?.apply {
                activity = null
                callback = null
            }
        }

        override fun onError(e: Exception) {
            callback?.onError(e)
            // Only LoginAuthException errors are logged, so NetworkError is not. Logging runs before the
            // activity is cleared below, because the event needs it.
            if (e is LoginAuthException) {
                // The detail holds the formatted provider id (id 0 when no provider is set),
                // followed by the exception class and message; it uses the activity before that is
                // cleared below.
                EventLogger.logEvent(currentProvider?.activity, "login_error", "item_id", "${LoginEventFormatter.formatProviderId(currentProvider?.getProviderId() ?: 0)}, ${e::class.java} ${e.message}")
            }
            progressDialog.let {
                try {
                    if (it != null && it.isShowing) {
                        it.dismiss()
                        progressDialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            callback = null
            currentProvider?.apply {
                activity = null
                callback = null
            }
        }

        override fun onSuccess(u: FirebaseUser) {
            callback?.onSuccess(u)
            // Success is logged with an empty detail, using the activity before it is cleared
            // below.
            EventLogger.logEvent(currentProvider?.activity, "login_success", "item_id", "")
            progressDialog.let {
                try {
                    if (it != null && it.isShowing) {
                        it.dismiss()
                        progressDialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            callback = null
            currentProvider?.apply {
                activity = null
                callback = null
            }
        }
    }

    /**
     * Signs out each google.com entry with options built like startSignIn's, but without the last
     * account's scopes. A failing entry is logged and skipped. The auth instance's signOut() runs
     * regardless.
     */
    fun signOut(context: Context) {
        WorkoutDataHelper.getFirebaseAuth()?.currentUser?.providerData?.forEach {
            try {
                if (it?.providerId == "google.com") {
                    // Configure Google Sign In
                    val defaultOptions: GoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
                    Objects.requireNonNull(defaultOptions, "null reference")
                    val scopes = HashSet<Scope>(defaultOptions.scopes)
                    val account: Account? = defaultOptions.account
                    val extensions = GoogleSignInOptions.extensionMap(defaultOptions.extensions)
                    val serverClientId: String = context.getString(R.string.default_web_client_id)
                    Preconditions.checkNotEmpty(serverClientId)
                    Preconditions.checkArgument(defaultOptions.serverClientId == null || defaultOptions.serverClientId == serverClientId,
                            "two different server client ids provided")
                    scopes.add(GoogleSignInOptions.SCOPE_OPENID)
                    scopes.add(GoogleSignInOptions.SCOPE_EMAIL)
                    if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
                        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES_LITE)) {
                            scopes.remove(GoogleSignInOptions.SCOPE_GAMES_LITE)
                        }
                    }
                    if (account == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.SCOPE_PROFILE)
                    }
                    val gso = GoogleSignInOptions(3, ArrayList(scopes), account, true, defaultOptions.serverAuthCodeRequested,
                            defaultOptions.forceCodeForRefreshToken, serverClientId, defaultOptions.hostedDomain, extensions, defaultOptions.logSessionId)

                    val mGoogleSignInClient = SignInClient(context, gso)
                    // The sign-out task runs asynchronously; its result reaches only the two
                    // listeners, and the loop does not wait for it.
                    mGoogleSignInClient.signOut()
                            .addOnSuccessListener(AdChoices)
                            .addOnFailureListener(LoginFailureListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        WorkoutDataHelper.getFirebaseAuth()?.signOut()
    }

    /** The sign-out under the other version's name (the settings screen's log-out, a logout question's OK). */
    fun signOut2(context: Context) = signOut(context)

    fun logLoginEvent( event: String, msg: String) {
        // With no provider set, the event still goes out with id 0 formatted and a null activity.
        EventLogger.logEvent(currentProvider?.activity, event, "item_id", "${LoginEventFormatter.formatProviderId(currentProvider?.getProviderId() ?: 0)}, $msg")
    }

    fun dismissProgressDialog() {
        // The field is cleared only when the dialog was showing; a dialog that is not showing
        // stays referenced.
        progressDialog.let {
            try {
                if (it != null && it.isShowing) {
                    it.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showProgressDialog() {
        // Without a current provider activity nothing is shown; any old dialog is dismissed first,
        // so the field holds only the new one.
        currentProvider?.activity?.also {
            dismissProgressDialog()

            progressDialog = ProgressDialog(it, R.style.LoginProgressDialogStyle)
            progressDialog?.apply {
                setCancelable(true)
                isIndeterminate = true
                setMessage(it.getString(R.string.signing_in))
                show()
            }
        }
    }

    /**
     * Shared with ProgressDialogShower, which replaces it in the same way.
     */
    internal var progressDialog: ProgressDialog? = null

    /**
     * The caller's callback, which the listener forwards to and then clears.
     */
    internal var callback: LoginCallback? = null
    /**
     * Supplies the activity for events and dialogs and the id for event details.
     */
    internal var currentProvider: LoginProvider? = null
}
