/*
 * Passes the event string unchanged to the AppLogger singleton.
 */
package tracking

import logging.AppLogger

/** Records a step of the user's way through the app (a tab chosen) in the app's log. */
object EventRecorder {
    @JvmStatic
    fun record(event: String) = AppLogger.getInstance().log(event)
}
