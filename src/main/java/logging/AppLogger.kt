/*
 * A singleton writing under tag AppLogger. log writes at debug level, and logException writes at
 * error level with the throwable's message and stack trace.
 */
package logging

/** The app's debug log, through the one log helper [Logger]. */
class AppLogger private constructor() {
    fun log(message: String) = Logger.tag(TAG).debug(message)

    fun logException(e: Throwable) = Logger.tag(TAG).error(e)

    companion object {
        private const val TAG = "AppLogger"
        private val instance = AppLogger()

        @JvmStatic
        fun getInstance() = instance

        /** Whether a feature (features.FeatureFlags) is switched on: none is, as no remote setting turns one on. */
        @JvmStatic
        fun isEnabled(flag: String): Boolean = false
    }
}
