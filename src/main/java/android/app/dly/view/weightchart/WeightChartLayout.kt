/*
 * Plots the saved weight records as one line chart that fills this frame. setChartData loads the
 * records, turns each into a point and highlights the one whose time equals the given day start.
 * animateChart only sets the chart's alpha to 0 and fades it to 1 over 300 ms, so it is called on
 * its own after the data is set.
 */
package android.app.dly.view.weightchart

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import branodor.HealthPrefs
import branodor.WeightHistory
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import dradavia.femalefitness.womenworkout.loseweight.R
import units.UnitFormatter
import java.util.concurrent.TimeUnit

/** The weight records as a line, a point a day (x: days since the first record) in the weight unit shown. */
class WeightChartLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val chart = LineChart(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /** Draws the records; the one of the day starting at [dayStart], when there is one, is highlighted. */
    fun setChartData(dayStart: Long) {
        val records = WeightHistory.loadWeights()
        // With no records, first is 0 and the chart gets an empty line.
        val first = records.firstOrNull()?.date ?: 0L
        val unit = HealthPrefs.getCurrentWeightUnit()
        val entries = records.map {
            // x is whole days from the first record, rounded to the nearest day by adding 12 hours
            // before truncating: 1.6 days later gives 2.1, so x = 2. y is the weight in the
            // current unit.
            Entry(TimeUnit.MILLISECONDS.toDays(it.date - first + TimeUnit.HOURS.toMillis(12)).toFloat(),
                UnitFormatter.convertWeight(it.weight.toFloat(), unit).toFloat())
        }
        val line = LineDataSet(entries, "")
        line.setColor(ContextCompat.getColor(context, R.color.weight_chart_line))
        line.setCircleColor(ContextCompat.getColor(context, R.color.weight_chart_line))
        chart.setData(LineData(listOf(line)))
        val index = records.indexOfFirst { it.date == dayStart }
        if (index >= 0) chart.highlightValue(entries[index].x, 0)
        chart.invalidate()
    }

    fun animateChart() {
        chart.alpha = 0f
        chart.animate().alpha(1f).setDuration(300).start()
    }
}
