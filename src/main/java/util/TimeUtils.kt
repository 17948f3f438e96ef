/*
 * toDayMillis passes the calendar's instant in milliseconds to DateUtils.getStartOfDayMillis and
 * returns what that call gives.
 */
package util

import app.timeutil.DateUtils
import java.util.Calendar

object TimeUtils {
    /** The start (00:00) of the day that [calendar] is in. */
    @JvmStatic
    fun toDayMillis(calendar: Calendar): Long = DateUtils.getStartOfDayMillis(calendar.timeInMillis)
}
