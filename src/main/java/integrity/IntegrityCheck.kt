/*
 * getSignature returns the characters of the first signing certificate. fail and onTampered both
 * kill the process this code runs in.
 */
package integrity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import kotlin.random.Random

/**
 * The signature check of the app (callers also name it RuntimeGuard, IntegrityGuard, SignatureGuard,
 * SignatureVerifier ...). getSignature reads the installed package's signing certificate as text;
 * the callers compare a slice of it with the expected one and call fail() on a mismatch, which ends
 * the process as a tampered install is answered.
 */
object IntegrityCheck {

    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSignature(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        // A null signatures array and an empty one both give an empty string.
        return info.signatures?.firstOrNull()?.toCharsString() ?: ""
    }

    @JvmStatic
    fun fail() {
        Process.killProcess(Process.myPid())
    }

    @JvmStatic
    fun onTampered() {
        fail()
    }
}
