/*
 * Everything goes through one Tagged with tag LogUtil: info, warn, error-level log with an
 * optional throwable, and event as an info line such as "name: value".
 */
package logging

/** The batch download's log (AudioDownloadManager and its handlers): lines, warnings, errors and named events. */
object LogUtil {
    private val log = Logger.tag("LogUtil")

    @JvmStatic
    fun info(message: String) = log.info(message)

    @JvmStatic
    fun warn(message: String) = log.warn(message)

    @JvmStatic
    fun log(message: String, t: Throwable?) = log.log(android.util.Log.ERROR, t, message)

    @JvmStatic
    fun event(name: String, value: String) = log.info("$name: $value")
}
