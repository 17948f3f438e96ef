/*
 * Stateless forwarders: each method passes its Long time straight to one DateUtils method and
 * returns that result unchanged, so any change in behaviour belongs in DateUtils.
 */
package ma

import app.timeutil.DateUtils

/** The chart cards' date helpers, handing on to DateUtils (weeks run Sunday to Saturday). */
object LocaleUtil {
    /** The day's place in its week, 1 (Sunday) to 7. */
    @JvmStatic
    fun getDayIndex(time: Long): Int = DateUtils.getDayOfWeek(time)

    @JvmStatic
    fun getDayStart(time: Long): Long = DateUtils.getStartOfDayMillis(time)

    @JvmStatic
    fun formatDate(time: Long): String = DateUtils.formatDate(time)

    @JvmStatic
    fun getDayOfMonth(time: Long): Int = DateUtils.getDayOfMonth(time)
}
