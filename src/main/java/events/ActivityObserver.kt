/*
 * Passes an event on to the logger only when its tag is in the logger's permissions array; any
 * other tag is dropped.
 */
package events

/** Hands each posted event whose tag the screen listens for on to the screen. */
class ActivityObserver(private val logger: EventLogger) {
    fun onEvent(tag: String, vararg args: Any?) {
        if (logger.permissions.contains(tag)) {
            logger.logEvent(tag, *args)
        }
    }
}
