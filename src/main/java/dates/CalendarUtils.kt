/*
 * Sets two fields on the caller's calendar and returns its time, under three names that all run
 * the same code.
 */
package dates

import java.util.Calendar

/** Calendar helpers. */
object CalendarUtils {
    /** Sets two calendar fields (e.g. SECOND and MILLISECOND) and returns the calendar's time. */
    @JvmStatic
    fun setTimeAndGetMillis(calendar: Calendar, field1: Int, value1: Int, field2: Int, value2: Int): Long {
        // Changes the passed calendar in place.
        calendar.set(field1, value1)
        calendar.set(field2, value2)
        // Reading timeInMillis recomputes from the set fields: SECOND 0 and MILLISECOND 0 on a
        // calendar at 10:15:42.500 give the millis of 10:15:00.000.
        return calendar.timeInMillis
    }

    /** The body measures' name of [setTimeAndGetMillis]. */
    @JvmStatic
    fun setFieldsAndGetMillis(calendar: Calendar, field1: Int, value1: Int, field2: Int, value2: Int): Long =
        setTimeAndGetMillis(calendar, field1, value1, field2, value2)

    /** The body chart's name of [setTimeAndGetMillis]. */
    @JvmStatic
    fun fieldsToMillis(calendar: Calendar, field1: Int, value1: Int, field2: Int, value2: Int): Long =
        setTimeAndGetMillis(calendar, field1, value1, field2, value2)

    /** Starts a URL: base followed by the query's start. */
    @JvmStatic
    fun buildUrl(base: String, query: String): StringBuilder = StringBuilder(base).append(query)
}
