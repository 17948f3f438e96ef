/*
 * Bundles reflection helpers, an append helper and a converter that maps app credential types onto
 * zzaic objects, alongside a factory that turns a binder into a FragmentManager. The reflection
 * helpers share one guard: while ErrorReporter.isCrashing reports this class, each returns null at
 * once, and unexpected throwables go to ErrorReporter.handleThrowable instead of propagating.
 * findMethod needs a Class and invokeMethod needs a Method, so a null from loadClass or findMethod
 * has to be checked before the next call.
 */
package auth.compat

import android.os.IBinder
import android.os.IInterface

import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.firebase_auth_api.zzaic
import com.google.android.gms.internal.measurement.zzoj

import core.EncoderConfig
import core.EncoderDefaults
import core.Encodable

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import ads.FragmentManager

import credentials.Credential
import credentials.FacebookCredential
import credentials.GithubCredential
import credentials.OAuthCredential
import credentials.PasswordCredential
import credentials.PlayGamesCredential
import credentials.TwitterCredential

import crash.ErrorReporter

class CredentialCompat : Encodable, zzcav {
    constructor() : super()

    override fun zza(): Any? {
        val config: EncoderConfig = EncoderDefaults.config
        return zzoj.zzh().toInt()
    }

    /**
     * A null binder yields null; any other value must be an IBinder or the cast throws.
     */
    override fun `zza`(binder: Any?): Any? {
        if (binder == null) {
            return null
        }
        // Reuse the local interface if the binder belongs to this process, otherwise wrap it in a proxy.
        val localInterface: IInterface? = (binder as IBinder).queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManagerCreator")
        return if (localInterface is FragmentManager) localInterface else FragmentManager(binder)
    }

    companion object {
        val instance: CredentialCompat = CredentialCompat()
        val secondInstance: CredentialCompat = CredentialCompat()

        /**
         * Checks run in order: a transform wins if given; null or a CharSequence goes through
         * append(CharSequence), which writes "null" for null; a Char uses append(char); anything
         * else uses toString, so an Int 5 appends "5".
         */
        fun `appendElement`(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
            if (transform != null) {
                appendable.append(transform(element))
            } else if (element == null || element is CharSequence) {
                appendable.append(element as CharSequence?)
            } else if (element is Char) {
                appendable.append(element)
            } else {
                appendable.append(element.toString())
            }
        }

        fun `loadClass`(className: String): Class<*>? {
            if (ErrorReporter.isCrashing(CredentialCompat::class.java)) {
                return null
            }
            var loadedClass: Class<*>? = null
            // ClassNotFoundException returns null without reporting; only other failures are
            // reported.
            try {
                loadedClass = Class.forName(className)
                return loadedClass
            } catch (e: ClassNotFoundException) {
            } catch (e: Throwable) {
                ErrorReporter.handleThrowable(e, CredentialCompat::class.java)
            }
            return null
        }

        fun `findMethod`(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
            if (ErrorReporter.isCrashing(CredentialCompat::class.java)) {
                return null
            }
            var method: Method? = null
            try {
                try {
                    // getMethod finds only public methods, inherited ones included; a missing one
                    // leaves method null without reporting.
                    method = clazz.getMethod(methodName, *(parameterTypes))
                } catch (e: NoSuchMethodException) {
                }
                return method
            } catch (e: Throwable) {
                ErrorReporter.handleThrowable(e, CredentialCompat::class.java)
                return null
            }
        }

        fun `invokeMethod`(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
            if (ErrorReporter.isCrashing(CredentialCompat::class.java)) {
                return null
            }
            try {
                var obj: Any? = receiver
                if (receiver != null) {
                    // The cast checks the receiver against clazz; a mismatch throws
                    // ClassCastException, which the outer catch reports. A null receiver is passed
                    // as is, as for static methods.
                    obj = clazz.cast(receiver)
                }
                try {
                    return method.invoke(obj, *args)
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                }
                // Access errors and exceptions thrown by the invoked method both end here as null,
                // so a null result cannot tell a failure from a method that returned null.
                return null
            } catch (e: Throwable) {
                ErrorReporter.handleThrowable(e, CredentialCompat::class.java)
                return null
            }
        }

        fun `toFirebaseCredential`(credential: Credential?, tenantId: String?): zzaic {
            return when {
                // credential!! throws NullPointerException for null. isAssignableFrom lets
                // subclasses match, so branch order decides the result when a type extends more
                // than one listed class.
                PasswordCredential::class.java.isAssignableFrom(credential!!.javaClass) -> {
                    val passwordCredential: PasswordCredential = credential as PasswordCredential
                    zzaic(passwordCredential.email, passwordCredential.password, "google.com", null, null, null, tenantId, null, null)
                }

                FacebookCredential::class.java.isAssignableFrom(credential.javaClass) -> {
                    val facebookCredential: FacebookCredential = credential as FacebookCredential
                    zzaic(null, facebookCredential.accessToken, "facebook.com", null, null, null, tenantId, null, null)
                }

                TwitterCredential::class.java.isAssignableFrom(credential.javaClass) -> {
                    val twitterCredential: TwitterCredential = credential as TwitterCredential
                    // Twitter passes the token second and its secret fifth, the same slot OAuth
                    // uses for its secret.
                    zzaic(null, twitterCredential.token, "twitter.com", null, twitterCredential.secret, null, tenantId, null, null)
                }

                GithubCredential::class.java.isAssignableFrom(credential.javaClass) -> {
                    val githubCredential: GithubCredential = credential as GithubCredential
                    zzaic(null, githubCredential.token, "github.com", null, null, null, tenantId, null, null)
                }

                PlayGamesCredential::class.java.isAssignableFrom(credential.javaClass) -> {
                    val playGamesCredential: PlayGamesCredential = credential as PlayGamesCredential
                    // Play Games sends only the server auth code, in the sixth slot, with no
                    // token.
                    zzaic(null, null, "playgames.google.com", null, null, playGamesCredential.serverAuthCode, tenantId, null, null)
                }

                OAuthCredential::class.java.isAssignableFrom(credential.javaClass) -> {
                    val oAuthCredential: OAuthCredential = credential as OAuthCredential
                    val firebaseCredential: zzaic? = oAuthCredential.firebaseCredential
                    // A firebaseCredential already held by the OAuth credential is returned
                    // unchanged; otherwise one is built from its provider id, tokens, secret,
                    // nonce and pending token with the given tenantId.
                    val result: zzaic = if (firebaseCredential != null) firebaseCredential else zzaic(oAuthCredential.providerId, oAuthCredential.idToken, oAuthCredential.accessToken, null, oAuthCredential.secret, null, tenantId, oAuthCredential.rawNonce, oAuthCredential.pendingToken)
                    result
                }

                else -> throw IllegalArgumentException("Unsupported credential type.")
            }
        }
    }
}
