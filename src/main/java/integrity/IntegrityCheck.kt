package integrity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import kotlin.random.Random

/**
 * The app's signature check (its callers know it under several names): the installed package's signing
 * certificate as text, a random source for sampled comparisons, and the answer to a failed check, which ends
 * the app's own process as a tampered install is answered.
 */
object IntegrityCheck {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSignature(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        return info.signatures!![0].toCharsString()
    }

    @JvmStatic
    fun fail() {
        Process.killProcess(Process.myPid())
    }

    @JvmStatic
    fun onTampered() = fail()
}
