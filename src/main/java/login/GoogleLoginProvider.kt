/*
 * Runs Google sign-in and hands the resulting ID token to Firebase authentication. startSignIn
 * stores the activity and callback on the provider, builds the sign-in options and launches the
 * sign-in screen with RC_SIGN_IN. The result arrives in onActivityResult, which turns the intent
 * extras into a task and passes the account to firebaseAuthWithGoogle. That method checks the
 * activity, the network and the auth instance, then signs in with the credential and hands
 * completion to LoginChecker. Errors found by these checks are reported through the stored
 * callback, so startSignIn must run before the other methods.
 */
package login

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import app.listeners.WorkoutDataHelper
import network.NetworkUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.GoogleAuthProvider
import network.NetworkError
import signin.SignInClient
import signin.SignInModeSwitchMap
import signin.SignInResult
import signinsupport.SignInIntents
import signinsupport.SignInStore
import java.util.Objects
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Request code that links the launched sign-in screen to its result; onActivityResult ignores
 * results with any other code.
 */
private const val RC_SIGN_IN = 30001

class GoogleLoginProvider : LoginProvider() {


    /**
     * Fixed id for this provider; LoginManager passes it to LoginEventFormatter when it builds
     * event details.
     */
    override fun getProviderId(): Int {
        return 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            // Any result code other than RESULT_OK, such as the user backing out, is reported as a
            // cancel rather than an error.
            if (resultCode == Activity.RESULT_OK) {
                val task: Task<GoogleSignInAccount> = getGoogleSignInResultFromIntent(data)
                try {
                    val account: GoogleSignInAccount? = task.getResult<ApiException>(ApiException::class.java)
                    // The task only succeeds with a non-null account, so the !! holds whenever
                    // getResult returns.
                    firebaseAuthWithGoogle(account!!)
                } catch (e: ApiException) {
                    // Google Sign In failed, update UI appropriately
                    e.printStackTrace()
                    callback?.onError(LoginAuthException("Sign Google Failed:" + e.message, e))
                }
            } else {
                callback?.onCancel()
            }
        }
    }

    /**
     * Turns the result extras into a task. It succeeds only when an account is present and the
     * status is a success. A null intent, or a missing account, gives a failed task with the stored
     * status, or RESULT_INTERNAL_ERROR when none is stored.
     */
    private fun getGoogleSignInResultFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        return if (data == null) {
            Tasks.forException(
                    ApiException(Status.RESULT_INTERNAL_ERROR))
        } else {
            val googleSignInStatus: Status? = data.getParcelableExtra("googleSignInStatus")
            val googleSignInAccount: GoogleSignInAccount? = data.getParcelableExtra("googleSignInAccount")
            val signInResult = if (googleSignInAccount == null) {
                SignInResult(null, googleSignInStatus ?: Status.RESULT_INTERNAL_ERROR)
            } else {
                SignInResult(googleSignInAccount, Status.RESULT_SUCCESS)
            }
            val signInAccount: GoogleSignInAccount? = signInResult.account
            if (signInResult.status.isSuccess && signInAccount != null) Tasks.forResult(signInAccount) else Tasks.forException(
                    ApiException(signInResult.status))
        }
    }

    fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Throws NullPointerException when the account carries no id, before any callback is
        // reached.
        acct.id!!

        // Only the ID token is passed; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        val activity = activity
        if (activity == null) {
            callback?.onError(LoginAuthException("context is null"))
            return
        }
        val isNetworkConnected = NetworkUtils.isAvailable(activity)
        if (!isNetworkConnected) {
            callback?.onError(NetworkError())
            return
        }

        // Runs only after the activity and network checks pass, so it is skipped when either of
        // them fails.
        beforeSignIn?.invoke()

        val auth = WorkoutDataHelper.getFirebaseAuth()
        if (auth == null) {
            callback?.onError(LoginAuthException("Get auth instance error"))
            return
        }
        // Completion is bound to the activity and is handled by LoginChecker, which receives the
        // auth instance, this provider and the activity.
        auth.signInWithCredential(credential).addOnCompleteListener(activity, LoginChecker(auth, this, activity))

    }

    fun startSignIn(actv: Activity, cb: LoginCallback) {
        // Stored first because onActivityResult and firebaseAuthWithGoogle read the activity and
        // callback from these fields.
        this.activity = actv
        this.callback = cb

        // Configure Google Sign In
        val defaultOptions: GoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
        Objects.requireNonNull(defaultOptions, "null reference")
        val scopes = HashSet<Scope>(defaultOptions.scopes)
        val account: Account? = defaultOptions.account
        val extensions = GoogleSignInOptions.extensionMap(defaultOptions.extensions)
        // The web client id comes from resources and must not be empty, or checkNotEmpty throws.
        val serverClientId: String = actv.getString(R.string.default_web_client_id)
        Preconditions.checkNotEmpty(serverClientId)
        // Throws IllegalArgumentException if the default options already name a server client id
        // that differs from the one in resources.
        Preconditions.checkArgument(defaultOptions.serverClientId == null || defaultOptions.serverClientId == serverClientId,
                "two different server client ids provided")
        // Example: starting from the default scopes, openid and email are added here, then any
        // scopes granted to the last account, so the set only grows before the games check.
        scopes.add(GoogleSignInOptions.SCOPE_OPENID)
        scopes.add(GoogleSignInOptions.SCOPE_EMAIL)
        val store = SignInStore.getInstance(actv)
        // The store is read under its own lock; a null last account adds no scopes.
        val lastAccount: GoogleSignInAccount? = synchronized(store) { store.lastAccount }
        if (lastAccount != null) {
            // Keep the scopes already granted to the last signed-in account
            for (scope in HashSet<Scope>(lastAccount.grantedScopes)) {
                scopes.add(scope)
            }
        }
        // The games-lite scope is dropped whenever the games scope is present.
        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
            if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES_LITE)) {
                scopes.remove(GoogleSignInOptions.SCOPE_GAMES_LITE)
            }
        }
        // Scopes already holds the openid and email scopes, so the set is never empty here and the
        // profile scope is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.SCOPE_PROFILE)
        }
        val gso = GoogleSignInOptions(3, ArrayList(scopes), account, true, defaultOptions.serverAuthCodeRequested, defaultOptions.forceCodeForRefreshToken,
                serverClientId, defaultOptions.hostedDomain, extensions, defaultOptions.logSessionId)

        val mGoogleSignInClient = SignInClient(actv, gso)
        val applicationContext = mGoogleSignInClient.applicationContext
        // The sign-in intent depends on the implementation mode of the client
        val signInIntent: Intent
        // The client's implementation mode, less one, indexes SignInModeSwitchMap.cases; case 1
        // and the fallback set an explicit intent action, while case 2 keeps the intent as
        // created.
        when (SignInModeSwitchMap.cases[mGoogleSignInClient.implementationMode() - 1]) {
            1 -> {
                val apiOptions = mGoogleSignInClient.apiOptions
                SignInIntents.logger.log("getFallbackSignInIntent()")
                signInIntent = SignInIntents.create(applicationContext, apiOptions)
                signInIntent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
            }
            2 -> signInIntent = SignInIntents.create(applicationContext, mGoogleSignInClient.apiOptions)
            else -> {
                val apiOptions = mGoogleSignInClient.apiOptions
                SignInIntents.logger.log("getNoImplementationSignInIntent()")
                signInIntent = SignInIntents.create(applicationContext, apiOptions)
                signInIntent.action = "com.google.android.gms.auth.NO_IMPL"
            }
        }
        // The outcome comes back through onActivityResult with RC_SIGN_IN.
        actv.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

}
