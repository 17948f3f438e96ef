// Stands for Kotpref's gson-support module (Kotpref.gson), which no registry serves: the Gson that Kotpref's
// Gson-backed preferences write with. The Application sets it at start.
package gsonsupport

import com.chibatching.kotpref.Kotpref
import com.google.gson.Gson

object KotprefGson {
    private var gson: Gson? = null

    @JvmStatic
    fun get(kotpref: Kotpref): Gson? = gson

    /** get, as the backup's settings call it. */
    @JvmStatic
    fun gsonFor(kotpref: Kotpref): Gson? = get(kotpref)

    @JvmStatic
    fun set(kotpref: Kotpref, gson: Gson?) {
        this.gson = gson
    }
}

/** Kotpref.gson, as the backup's app data reads it. */
val Kotpref.gson: Gson?
    get() = KotprefGson.get(this)
