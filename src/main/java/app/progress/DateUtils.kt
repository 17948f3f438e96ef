package app.progress

import progress.TimerFragment

object DateUtils {
    /** The start of today (local time). */
    @JvmStatic
    fun getToday(): Long = TimerFragment.getDayStart(System.currentTimeMillis())
}
