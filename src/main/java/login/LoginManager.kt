package login

import android.accounts.Account
import android.app.ProgressDialog
import android.content.Context
import analytics.EventLogger
import app.listeners.WorkoutDataHelper
import authmodel.FirebaseUser
import checks.Preconditions
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import signin.SignInClient
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Objects

/**
 * Holds a single login attempt at a time: the provider, the caller's callback and the progress
 * dialog.
 */
object LoginManager {

    /**
     * Each outcome goes to the caller first. Then the dialog is dismissed and both callbacks and
     * the provider's activity are cleared. A later result for the same attempt therefore reaches
     * no caller.
     */
    internal val listener  = object : LoginCallback {
        override fun onCancel() {
            callback?.onCancel()
            progressDialog.let {
                // The reference is cleared only when the dialog was showing. A hidden dialog stays
                // referenced until replaced.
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

        override fun onError(e: Exception) {
            callback?.onError(e)
            // Only ActionItem errors are logged, so NetworkError is not. Logging runs before the
            // activity is cleared below, because the event needs it.
            if (e is ActionItem) {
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
            // Logged before the activity is cleared below, because the event needs it.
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
     * account's scopes. A failing entry is logged and skipped. c() on the auth instance runs
     * regardless.
     */
    fun signOut(context: Context) {
        WorkoutDataHelper.getFirebaseAuth()?.f?.s()?.forEach {
            try {
                if (it?.f() == "google.com") {
                    // Configure Google Sign In
                    val defaultOptions: GoogleSignInOptions = GoogleSignInOptions.t
                    Objects.requireNonNull(defaultOptions, "null reference")
                    val scopes = HashSet<Scope>(defaultOptions.b_4)
                    val account: Account? = defaultOptions.c
                    val extensions = GoogleSignInOptions.s(defaultOptions.r)
                    val serverClientId: String = context.getString(R.string.default_web_client_id)
                    Preconditions.e(serverClientId)
                    Preconditions.b(defaultOptions.p == null || defaultOptions.p == serverClientId,
                            "two different server client ids provided")
                    scopes.add(GoogleSignInOptions.v)
                    scopes.add(GoogleSignInOptions.u)
                    if (scopes.contains(GoogleSignInOptions.y)) {
                        if (scopes.contains(GoogleSignInOptions.x)) {
                            scopes.remove(GoogleSignInOptions.x)
                        }
                    }
                    if (account == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.w)
                    }
                    val gso = GoogleSignInOptions(3, ArrayList(scopes), account, true, defaultOptions.n,
                            defaultOptions.o, serverClientId, defaultOptions.q, extensions, defaultOptions.s)

                    val mGoogleSignInClient = SignInClient(context, gso)
                    // The Google sign-out completes asynchronously, so the auth call below does
                    // not wait for it.
                    mGoogleSignInClient.signOut()
                            .addOnSuccessListener(AdChoices)
                            .addOnFailureListener(LoginFailureListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        WorkoutDataHelper.getFirebaseAuth()?.c()
    }

    fun logLoginEvent( event: String, msg: String) {
        // The message is prefixed with the formatted provider id, which is 0 when no provider is
        // set.
        EventLogger.logEvent(currentProvider?.activity, event, "item_id", "${LoginEventFormatter.formatProviderId(currentProvider?.getProviderId() ?: 0)}, $msg")
    }

    fun dismissProgressDialog() {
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

    /**
     * Does nothing without a provider activity. Otherwise any showing dialog is replaced.
     */
    fun showProgressDialog() {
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
     * Shared with ProgressDialogShower, which replaces it the same way.
     */
    internal var progressDialog: ProgressDialog? = null

    private var callback: LoginCallback? = null
    /**
     * After each outcome, only its activity and callback are cleared. The provider itself stays
     * set.
     */
    internal var currentProvider: LoginProvider? = null
}
