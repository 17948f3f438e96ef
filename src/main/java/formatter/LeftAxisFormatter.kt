/*
 * Turns each y-axis value into text through NumberFormatUtil.formatFloat with 1 decimal place.
 */
package formatter

import Ie.NumberFormatUtil
import com.github.mikephil.charting.formatter.ValueFormatter

/** The body chart's y labels: the value with one decimal. */
class LeftAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = NumberFormatUtil.formatFloat(value, 1)
}
