/*
 * Truncates the value to an index into the layout's labels, so 2.7 gives labels[2]. An index below
 * zero or past the end gives an empty string.
 */
package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import dradavia.femalefitness.womenworkout.loseweight.view.BodyChartLayout

/** The body chart's x labels: the day label at the x index in the chart's labels, none past them. */
class XAxisFormatter(private val layout: BodyChartLayout) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = layout.labels.getOrElse(value.toInt()) { "" }
}
