/*
 * Maps a chart number to a weekday name: it is truncated to an integer, shifted into 1..7 by
 * adding or subtracting seven once (0 gives 7, 9 gives 2), then indexes WeekdayLabels.names.
 */
package androidx.appcompat.widget.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import timeutil.DateProvider
import workoutchart.WeekdayLabels
import java.util.Date

class WeekdayAxisFormatter(
) :
    ValueFormatter() {
    override fun getFormattedValue(value: Float): String? {
        val date: Date = DateProvider.date
        var index = (value + 1 - 1).toInt()
        if (index < 1 || index > 7) {
            if (index < 1) {
                index = 7 + index
            } else if (index > 7) {
                index -= 7
            }
        }
        return WeekdayLabels.names[index - 1]
    }
}
