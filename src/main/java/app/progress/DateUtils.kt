/*
 * Day-start helpers that both go through TimerFragment.getDayStart; getToday passes the current
 * clock time.
 */
package app.progress

import progress.TimerFragment

object DateUtils {
    /** The start of today (local time). */
    @JvmStatic
    fun getToday(): Long = TimerFragment.getDayStart(System.currentTimeMillis())

    /** The start of the day of [time] (local time). */
    @JvmStatic
    fun getDate(time: Long): Long = TimerFragment.getDayStart(time)
}
