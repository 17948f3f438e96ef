/*
 * Every entry point ends in android.util.Log through Tagged, which holds only its tag. tag builds
 * a new Tagged on each call, while instance and tree are single shared ones. The untagged helpers
 * log, debug and d write debug lines under tag Logger, and e writes an error there directly.
 */
package logging

import android.util.Log

/** The app's tagged log: Logger.tag(name).info(...) / debug(...). */
object Logger {
    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun log(message: String) = tag("Logger").debug(message)

    @JvmStatic
    fun debug(message: String) = log(message)

    /** The exercise pages' debug log. */
    @JvmField
    val instance = Tagged("DebugLogger")

    /** The object, as the video pages' base names it. */
    @JvmStatic
    fun getInstance(): Logger = this

    /** The pages' name of the plain log. */
    @JvmField
    val tree: Tagged = tag("Logger")

    @JvmStatic
    fun d(message: String) = tag("Logger").debug(message)

    @JvmStatic
    fun e(message: String) {
        android.util.Log.e("Logger", message)
    }

    /** A message under its tag. */
    @JvmStatic
    fun log(tag: String, message: String) = tag(tag).debug(message)

    /** The name callers give the untagged log. */
    @JvmField
    val DEFAULT = this

    /**
     * Because it holds only the tag, two Tagged built with the same tag behave the same.
     */
    class Tagged(private val tag: String) {
        fun info(message: String) {
            Log.i(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun d(message: String) = debug(message)

        /** [message] (and [t], when given) at the android.util.Log [priority]. */
        fun log(priority: Int, t: Throwable?, message: String) {
            // With a null t only the message is logged; otherwise the stack trace follows on the
            // next line, as in "failed" then the exception's trace.
            Log.println(priority, tag, if (t == null) message else message + "\n" + Log.getStackTraceString(t))
        }

        fun log(message: String) = debug(message)

        fun warn(message: String) {
            Log.w(tag, message)
        }

        fun error(e: Throwable) {
            Log.e(tag, e.message, e)
        }
    }
}
