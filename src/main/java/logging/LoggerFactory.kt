/*
 * Each get call returns a new Tagged, and nothing is cached.
 */
package logging

/** The tagged log under the name the reminder code uses: LoggerFactory.get(tag) is Logger.tag(tag). */
object LoggerFactory {
    @JvmStatic
    fun get(tag: String): Logger.Tagged = Logger.tag(tag)
}
