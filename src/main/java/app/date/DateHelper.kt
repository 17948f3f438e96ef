/*
 * Returns dates shifted by a number of days from now, and keeps today as the moment the object
 * first loaded.
 */
package app.date

import android.annotation.SuppressLint

import java.util.Calendar
import java.util.Date

@SuppressLint("StaticFieldLeak")
object DateHelper {
    val today = Date()
    init {
        addDays(1)
        addDays(-1)
    }
    /**
     * Each call starts from a fresh Date(), so it counts from the current clock, not from today.
     */
    fun addDays(monthRange: Int): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.add(Calendar.DATE, monthRange)
        return calendar.getTime()
    }
}
