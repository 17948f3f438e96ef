/*
 * Reads stored update timestamps from the private "common_sp" preferences, using an application
 * context fetched on first use.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContext as AppContextProvider

object PrefsUtils {
    private val contextLazy = lazy { AppContextProvider.getAppContext() }

    val context: Context
        get() = contextLazy.value as Context

    fun getUpdateTimeById(id: Int): Long {
        // The key is the resource string plus "__udt", as in getUpdateTimeByKey; 0 means nothing
        // is stored.
        return getPrefs().getLong(context.getString(id) + "__udt", 0)
    }

    fun getUpdateTimeByKey(key: String): Long {
        return getPrefs().getLong(key + "__udt", 0)
    }

    fun getPrefs(): SharedPreferences = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
}
