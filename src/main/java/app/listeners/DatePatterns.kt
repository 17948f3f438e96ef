/*
 * Gives a locale's short or medium date pattern; DateFormat.getDateInstance need not return a
 * SimpleDateFormat, and any other format falls back to "yyyy-MM-dd".
 */
package app.listeners

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Date patterns per locale. */
object DatePatterns {
    /** The locale's medium date pattern, or its short one when shortened. */
    @JvmStatic
    fun getDatePattern(locale: Locale, shortened: Boolean): String {
        val format = DateFormat.getDateInstance(if (shortened) DateFormat.SHORT else DateFormat.MEDIUM, locale)
        return (format as? SimpleDateFormat)?.toPattern() ?: "yyyy-MM-dd"
    }
}
