/*
 * Holds one shared, replaceable Gson that preference reads use for parsing.
 */
package app.prefs

import com.google.gson.Gson

object GsonHolder {
    @JvmField
    var gson: Gson? = Gson()
}
