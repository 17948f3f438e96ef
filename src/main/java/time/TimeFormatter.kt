/*
 * All three functions return the same string from DateUtils.formatDuration; they differ only in
 * name.
 */
package time

import app.timeutil.DateUtils

/** A challenge's seconds as mm:ss. */
object TimeFormatter {
    @JvmStatic
    fun formatTime(seconds: Int): String = DateUtils.formatDuration(seconds)

    /** The exercise page's name of [formatTime]. */
    @JvmStatic
    fun format(seconds: Int): String = formatTime(seconds)

    @JvmStatic
    fun formatSeconds(seconds: Int): String = formatTime(seconds)
}
