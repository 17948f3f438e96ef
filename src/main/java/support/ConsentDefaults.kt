/*
 * Holds one shared DefaultCallback, created when the object loads and exposed to Java as a static.
 * Both outcomes only log, so nothing retries and the user is never told about a failure.
 */
package support

import consent.ConsentManager
import logging.AppLogger

/** The consent listener the app uses when no screen waits for the answer: it logs it. */
object ConsentDefaults {
    class DefaultCallback : ConsentManager.Listener {
        override fun onSuccess() {
            AppLogger.getInstance().log("consent done")
        }

        override fun onError(message: String) {
            AppLogger.getInstance().log("consent error: $message")
        }
    }

    @JvmStatic
    val callback: ConsentManager.Listener = DefaultCallback()
}
