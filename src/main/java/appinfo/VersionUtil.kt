/*
 * Reads the installed package's version name and never returns null.
 */
package appinfo

import android.content.Context

/** The app's version name, as the installed package gives it ("" when it gives none). */
object VersionUtil {
    @JvmStatic
    fun getVersionName(context: Context): String = versionName(context, null, 0)

    /** The version name, or [fallback] (else "") when the package gives none; [flags] go to the package lookup. */
    @JvmStatic
    fun versionName(context: Context, fallback: String?, flags: Int): String =
        try {
            // A failed lookup and a null versionName both fall through the elvis chain to
            // fallback, then to the empty string. getVersionName passes null and 0, so either case
            // gives "".
            context.packageManager.getPackageInfo(context.packageName, flags).versionName
        } catch (e: Exception) {
            null
        } ?: fallback ?: ""
}

/** The version row's name for the same helper. */
typealias AppInfo = VersionUtil
