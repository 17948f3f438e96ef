/*
 * Builds a week's chart card: it inflates the card and calls refreshContent, the hook a subclass
 * fills to pass its week to setChartValues, which marks today and writes the chart's total.
 */
package H

import Ie.NumberFormatUtil
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.chart.WorkoutChartView
import app.timeutil.DateUtils
import dradavia.femalefitness.womenworkout.loseweight.R

/** A card with one week's chart (Sunday to Saturday), its total and the day picked in it. */
abstract class WeekChartLayoutBase(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_week_chart, this)
        refreshContent()
    }

    open fun refreshContent() {}

    /** Draws the week from startTime to endTime, one value a day; today is picked when it lies in it. */
    fun setChartValues(values: List<Float>, startTime: Long, endTime: Long) {
        val now = System.currentTimeMillis()
        // -1 when now lies outside the week, so no day is picked.
        val today = if (now in startTime..endTime) DateUtils.getDayOfWeek(now).toFloat() else -1f
        val chart = findViewById<WorkoutChartView>(R.id.workoutChartView)
        // The days counted run from 1 to today in the current week, e.g. 1 to 4 on day 4, and from
        // 1 to 7 for any other week.
        chart.setWeeklyData(values, today, 1f, if (today > 0) today else 7f)
        findViewById<TextView>(R.id.summaryValueText).text = NumberFormatUtil.formatFloat(chart.totalValue, 0)
    }
}
