/*
 * A getter, not a stored field: each read returns a new Date for the current moment.
 */
package timeutil

import java.util.Date

/** The current date. */
object DateProvider {
    val date: Date
        get() = Date()
}
