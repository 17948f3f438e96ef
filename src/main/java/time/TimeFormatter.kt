package time

import app.timeutil.DateUtils

/** A challenge's seconds as mm:ss. */
object TimeFormatter {
    @JvmStatic
    fun formatTime(seconds: Int): String = DateUtils.formatDuration(seconds)

    @JvmStatic
    fun formatSeconds(seconds: Int): String = formatTime(seconds)
}
