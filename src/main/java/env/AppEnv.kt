/*
 * Holds a debug switch that starts false, and builds a device label from Build; a model X on API
 * 34 gives "X,Android 34".
 */
package env

import android.os.Build

/** The app's build and device facts the download logs give: a debug build (this one is not), the phone and its Android. */
object AppEnv {
    @JvmField
    var debug = false

    @JvmStatic
    fun describe(): String = Build.MODEL + ",Android " + Build.VERSION.SDK_INT
}
