/*
 * Passes messages to Logger under the fixed tag "DebugLog": log writes a warning, debug writes a
 * debug line.
 */
package core

import logging.Logger

/** The app's debug log for parse warnings, through the one log helper [Logger]. */
object DebugLog {
    @JvmStatic
    fun log(message: String) = Logger.tag("DebugLog").warn(message)

    @JvmStatic
    fun debug(message: String) = Logger.tag("DebugLog").debug(message)
}
