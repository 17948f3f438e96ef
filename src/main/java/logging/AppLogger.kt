package logging

import android.util.Log

/** The app's debug log. */
class AppLogger private constructor() {
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logException(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    companion object {
        private const val TAG = "AppLogger"
        private val instance = AppLogger()

        @JvmStatic
        fun getInstance() = instance
    }
}
