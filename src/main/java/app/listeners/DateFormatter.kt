/*
 * Formats a date with a given pattern in FeatureFlags.locale, building a fresh SimpleDateFormat on
 * every call so no formatter is shared.
 */
package app.listeners

import config.FeatureFlags
import java.text.SimpleDateFormat
import java.util.Date

/** Formats dates in the app's locale. */
object DateFormatter {
    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, FeatureFlags.locale).format(date)
}
