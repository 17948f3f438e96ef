/*
 * Sets up the weekly workout chart's header: a title carrying the minute unit, a placeholder
 * summary of -, and today's formatted date and day of month, all recomputed from the current time
 * on each refresh.
 */
package androidx.appcompat.widget.chart

import H.WeekChartLayoutBase
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ma.LocaleUtil

class WeekWorkoutChartLayout(context: Context, attributeSet: AttributeSet):
    WeekChartLayoutBase(context, attributeSet) {

    override fun refreshContent() {
        super.refreshContent()
        findViewById<TextView>(R.id.weekTitleText).text = "${context.getString(R.string.week_chart_title)}(${context.getString(R.string.minute_unit)})"
        findViewById<TextView>(R.id.summaryValueText).text = "-"
        val currentTimeMillis = System.currentTimeMillis()
        findViewById<TextView>(R.id.dateText).text =
            LocaleUtil.formatDate(currentTimeMillis)
        findViewById<TextView>(R.id.dateNumberText).text =
            LocaleUtil.getDayOfMonth(currentTimeMillis).toString()
    }
}
