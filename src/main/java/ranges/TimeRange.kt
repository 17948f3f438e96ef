/*
 * first and last are aliases of start and end; end is exposed to Java as a plain field.
 */
package ranges

/** A span of time in ms, both ends inclusive. */
class TimeRange(val start: Long, @JvmField val end: Long) {
    val last: Long
        get() = end

    val first: Long
        get() = start
}
