package core

import android.util.Log

/** The app's debug log for parse warnings. */
object DebugLog {
    @JvmStatic
    fun log(message: String) {
        Log.w("DebugLog", message)
    }
}
