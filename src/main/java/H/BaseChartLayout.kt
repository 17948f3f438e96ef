/*
 * Builds a weekly chart card: on construction it reads autoFillData from the XML attributes,
 * inflates the card and calls refreshContent, the hook where a subclass loads its values and
 * passes them to setChartValues. setChartValues gives targetValue and the days to
 * WorkoutChartView, then fills today's and the total text from the chart.
 */
package H

import Ie.NumberFormatUtil
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.chart.WorkoutChartView
import app.explore.ExploreParamsFactory
import app.timeutil.DateUtils
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * A card with this week's chart (Sunday to Saturday): today's value, the week's total and the bars.
 * With autoFillData (the default) a subclass loads its own data on each refresh.
 */
abstract class BaseChartLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    var autoFillData = true
    var targetValue = 0f

    init {
        val a = context.obtainStyledAttributes(attributeSet, ExploreParamsFactory.CHART_ATTRS)
        autoFillData = a.getBoolean(0, true)
        a.recycle()
        LayoutInflater.from(context).inflate(R.layout.layout_daily_chart, this)
        // refreshContent runs inside the constructor, after the inflate so the card's views exist;
        // a subclass's override runs before that subclass's own property initializers.
        refreshContent()
    }

    open fun refreshContent() {}

    /** Draws one value a day; the average is spread over the days from rangeStart to today. */
    fun setChartValues(values: List<Float>, today: Int, rangeStart: Float) {
        val chart = findViewById<WorkoutChartView>(R.id.workoutChartView)
        chart.targetValue = targetValue
        chart.setWeeklyData(values, today.toFloat(), rangeStart, today.toFloat())
        // today counts from 1: today 3 shows values[2], rounded to a whole number, so values needs
        // at least today entries.
        findViewById<TextView>(R.id.topValueText).text = NumberFormatUtil.formatFloat(values[today - 1], 0)
        findViewById<TextView>(R.id.summaryValueText).text = NumberFormatUtil.formatFloat(chart.totalValue, 0)
    }

    companion object {
        /** The chart position (1 to 7) of the first day of the week holding the given time. */
        @JvmStatic
        fun chartTime(time: Long): Float = DateUtils.getDayOfWeek(DateUtils.getWeekStartMillis(time)).toFloat()
    }
}
