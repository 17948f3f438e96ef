/*
 * Base for sign-in providers: an id, the caller's callback, an optional pre-sign-in hook and the
 * activity.
 */
package login

import android.app.Activity
import android.content.Intent

abstract class LoginProvider {
    abstract fun getProviderId(): Int
    var callback: LoginCallback? = null
    var beforeSignIn: (() -> Unit)? = null
    var activity: Activity? = null
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?);
}
