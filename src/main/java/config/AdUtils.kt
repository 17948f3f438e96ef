/*
 * Reads ad settings and the ads' preferences. getConfig ignores its key and returns the default it
 * is given, and the other two methods forward.
 */
package config

import android.content.Context
import android.content.SharedPreferences
import app.support.PrefsUtil

object AdUtils {
    /**
     * An ad setting from the remote config, or [default]. The remote config hands back its defaults here
     * (no config server), so this is [default].
     */
    @JvmStatic
    fun getConfig(key: String, default: String): String = default

    /** The quit dialog's name for [getConfig]. */
    @JvmStatic
    fun getString(key: String, default: String): String = getConfig(key, default)

    /** Where the ads keep what they count (the quit dialog's shows a day). */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = PrefsUtil.getPrefs(context)
}
