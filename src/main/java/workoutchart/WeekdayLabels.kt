/*
 * shortWeekdays leaves slot 0 unused and puts Sunday at 1, so copying from 1 until 8 gives the
 * seven names in the default locale.
 */
package workoutchart

import java.text.DateFormatSymbols

/** The short names of the week's days, Sunday first, as the week charts' bars 1 to 7 stand for them. */
object WeekdayLabels {
    val names: Array<String>
        get() = DateFormatSymbols.getInstance().shortWeekdays.copyOfRange(1, 8)
}
