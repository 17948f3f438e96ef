/*
 * Reads the private preferences file on every call; with nothing saved it returns an empty string,
 * never null.
 */
package cache

import android.content.Context

/** The remote config's JSON as last kept on the phone ("" when none: the remote config here brings no values). */
object ConfigCache {
    @JvmStatic
    fun getConfigJson(context: Context): String =
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("config_json", "") ?: ""
}
