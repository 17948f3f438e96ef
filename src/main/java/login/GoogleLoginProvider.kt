package login

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import apierrors.ApiException
import app.events.EventHelper
import app.listeners.WorkoutDataHelper
import audio2.AudioCacheUtils
import authmodel.GoogleCredential
import checks.Preconditions
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import network.NetworkError
import signin.SignInClient
import signin.SignInModeSwitchMap
import signin.SignInResult
import signinsupport.SignInIntents
import signinsupport.SignInStore
import java.util.Objects
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Request code for the sign-in screen. onActivityResult ignores every other code.
 */
private const val RC_SIGN_IN = 30001

class GoogleLoginProvider : LoginProvider() {


    override fun getProviderId(): Int {
        return 1
    }

    /**
     * Any result code other than RESULT_OK is reported as a cancel, even if the intent carries an
     * error status.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                val task: Task<GoogleSignInAccount> = getGoogleSignInResultFromIntent(data)
                try {
                    // The task succeeds only with a non-null account, so the non-null assertion
                    // below holds on that path.
                    val account: GoogleSignInAccount? = task.getResult<ApiException>(ApiException::class.java)
                    firebaseAuthWithGoogle(account!!)
                } catch (e: ApiException) {
                    // Google Sign In failed, update UI appropriately
                    e.printStackTrace()
                    callback?.onError(ActionItem("Sign Google Failed:" + e.message, e))
                }
            } else {
                callback?.onCancel()
            }
        }
    }

    /**
     * Turns the result extras into a task. It succeeds only when an account is present and
     * status.q() passes. A null intent, or a missing account, gives a failed task with the stored
     * status, or Status.q when none is stored.
     */
    private fun getGoogleSignInResultFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        return if (data == null) {
            Tasks.forException(
                    EventHelper.createApiResult(Status.q))
        } else {
            val googleSignInStatus: Status? = data.getParcelableExtra("googleSignInStatus")
            val googleSignInAccount: GoogleSignInAccount? = data.getParcelableExtra("googleSignInAccount")
            val signInResult = if (googleSignInAccount == null) {
                SignInResult(null, googleSignInStatus ?: Status.q)
            } else {
                // When an account is present, any status extra is ignored.
                SignInResult(googleSignInAccount, Status.o)
            }
            val signInAccount: GoogleSignInAccount? = signInResult.account
            if (signInResult.status.q() && signInAccount != null) Tasks.forResult(signInAccount) else Tasks.forException(
                    EventHelper.createApiResult(signInResult.status))
        }
    }

    /**
     * Each early return reports once through callback and skips beforeSignIn.
     */
    fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Throws NullPointerException here if this value is null, before any callback runs.
        acct.b_4!!

        val credential = GoogleCredential(acct.c, null)
        // A local copy allows the null check to smart-cast, since the property is a var that the
        // listeners clear.
        val activity = activity
        if (activity == null) {
            callback?.onError(ActionItem("context is null"))
            return
        }
        val isNetworkConnected = AudioCacheUtils.isNetworkAvailable(activity)
        if (!isNetworkConnected) {
            callback?.onError(NetworkError())
            return
        }

        beforeSignIn?.invoke()

        val auth = WorkoutDataHelper.getFirebaseAuth()
        if (auth == null) {
            callback?.onError(ActionItem("Get auth instance error"))
            return
        }
        // Because the listener is registered with the activity, the Tasks API removes it when that
        // activity stops.
        auth.b(credential).addOnCompleteListener(activity, LoginChecker(auth, this, activity))

    }

    /**
     * The caller's activity must forward onActivityResult to this provider. Otherwise the result
     * never reaches callback.
     */
    fun startSignIn(actv: Activity, cb: LoginCallback) {
        this.activity = actv
        this.callback = cb

        // Configure Google Sign In
        val defaultOptions: GoogleSignInOptions = GoogleSignInOptions.t
        Objects.requireNonNull(defaultOptions, "null reference")
        val scopes = HashSet<Scope>(defaultOptions.b_4)
        val account: Account? = defaultOptions.c
        val extensions = GoogleSignInOptions.s(defaultOptions.r)
        val serverClientId: String = actv.getString(R.string.default_web_client_id)
        Preconditions.e(serverClientId)
        // Fails fast if the default options already name a server client id other than
        // default_web_client_id.
        Preconditions.b(defaultOptions.p == null || defaultOptions.p == serverClientId,
                "two different server client ids provided")
        scopes.add(GoogleSignInOptions.v)
        scopes.add(GoogleSignInOptions.u)
        val store = SignInStore.getInstance(actv)
        // Read under the store's lock.
        val lastAccount: GoogleSignInAccount? = synchronized(store) { store.lastAccount }
        if (lastAccount != null) {
            // Keep the scopes already granted to the last signed-in account
            for (scope in HashSet<Scope>(lastAccount.s)) {
                scopes.add(scope)
            }
        }
        // x is dropped whenever y is present.
        if (scopes.contains(GoogleSignInOptions.y)) {
            if (scopes.contains(GoogleSignInOptions.x)) {
                scopes.remove(GoogleSignInOptions.x)
            }
        }
        // Scopes already holds v and u, so the set is never empty here and w is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.w)
        }
        // Every other field carries over from the default options. Only the scope list and server
        // client id change.
        val gso = GoogleSignInOptions(3, ArrayList(scopes), account, true, defaultOptions.n, defaultOptions.o,
                serverClientId, defaultOptions.q, extensions, defaultOptions.s)

        val mGoogleSignInClient = SignInClient(actv, gso)
        val applicationContext = mGoogleSignInClient.applicationContext
        // The sign-in intent depends on the implementation mode of the client
        val signInIntent: Intent
        // implementationMode() is 1-based into cases. Case 1 gets the APPAUTH action, case 2 the
        // plain intent, anything else NO_IMPL.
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
        actv.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

}
