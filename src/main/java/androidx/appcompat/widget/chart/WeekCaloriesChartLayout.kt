/*
 * Shows a weekly calorie chart in which tapping a day can reveal three per-day calorie figures in
 * a details panel. refreshContent writes the title, date and a placeholder summary, sets the
 * panel's visibility from detailsVisible, and installs a selection listener. setCaloriesInfo feeds
 * the chart from a WeekWorkoutsInfo. The three value lists are read only by the listener and are
 * filled by callers, not by setCaloriesInfo.
 */
package androidx.appcompat.widget.chart

import H.WeekChartLayoutBase
import Ie.NumberFormatUtil
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.data.model.WeekWorkoutsInfo
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import ma.LocaleUtil

class WeekCaloriesChartLayout(context: Context, attributeSet: AttributeSet):
    WeekChartLayoutBase(context, attributeSet) {
    /**
     * Seven slots, one per day of the week; for a chart entry at x, the listener reads slot x - 1,
     * so each list must cover every x the chart can emit.
     */
    var caloriesValues = listOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
    var firstValues = listOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
    var secondValues = listOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
    /**
     * When false, the details panel stays hidden on refresh and on every tap.
     */
    var detailsVisible = false

    override fun refreshContent() {
        super.refreshContent()
        findViewById<TextView>(R.id.weekTitleText)
            .text = "${context.getString(R.string.week_chart_title)}(${context.getString(R.string.col_unit1)})"
        findViewById<TextView>(R.id.summaryValueText).text = "-"
        val currentTimeMillis = System.currentTimeMillis()
        findViewById<TextView>(R.id.dateText).text =
            LocaleUtil.formatDate(currentTimeMillis)
        findViewById<TextView>(R.id.dateNumberText).text =
            LocaleUtil.getDayOfMonth(currentTimeMillis).toString()
        if (detailsVisible) {
            findViewById<ConstraintLayout>(R.id.detailsLayout).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.detailsLayout).visibility = View.GONE
        }
        // Assigned again on every refresh, replacing the previous listener.
        findViewById<WorkoutChartView>(R.id.workoutChartView).onValueSelectedListener =
            object : OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry?, h: Highlight?) {
                    if (entry == null) {
                        return
                    }
                    // The panel is also hidden when the week's calories sum to zero or less, even
                    // with details enabled.
                    if (!detailsVisible || (caloriesValues.isEmpty())
                        || caloriesValues.sum() <= 0.0f) {
                        findViewById<ConstraintLayout>(R.id.detailsLayout).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                        // Entries are 1-based, so x = 3 reads index 2. Zero shows as 0, values
                        // under 1 (including negatives) show as <1, and others such as 125.6 go
                        // through formatFloat with zero as the second argument.
                        var calories = caloriesValues[entry.x.toInt() - 1].takeIf { it != 0.0f }?.let {
                            if (it < 1) "<1" else NumberFormatUtil.formatFloat(it, 0)
                        } ?: "0"
                        findViewById<TextView>(R.id.detailValueText1).text = "$calories ${context.getString(R.string.col_unit1)}"
                        calories = firstValues[entry.x.toInt() - 1].takeIf { it != 0.0f }?.let {
                            if (it < 1) "<1" else NumberFormatUtil.formatFloat(it, 0)
                        } ?: "0"
                        findViewById<TextView>(R.id.detailValueText2).text =
                            "$calories ${context.getString(R.string.col_unit1)}"
                        calories = secondValues[entry.x.toInt() - 1].takeIf { it != 0.0f }?.let {
                            if (it < 1) "<1" else NumberFormatUtil.formatFloat(it, 0)
                        } ?: "0"
                        findViewById<TextView>(R.id.detailValueText3).text =
                            "$calories ${context.getString(R.string.col_unit1)}"
                    }
                }

                override fun onNothingSelected() {
                }
            }
    }

    /**
     * Plots each day's calories as floats over the range from the week's start time to its end
     * time.
     */
    fun setCaloriesInfo(weekInfo: WeekWorkoutsInfo) {
        val datas = weekInfo.daysWorkoutsInfo
        setChartValues(datas.map { it.calories.toFloat() },
            weekInfo.workoutsInfo.startTime, weekInfo.workoutsInfo.endTime)
    }
}
