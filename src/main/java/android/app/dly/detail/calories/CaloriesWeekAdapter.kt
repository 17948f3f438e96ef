/*
 * Binds one week row: the titles and date range, and a chart whose daily totals are the workout
 * calories plus the step calories.
 */
package android.app.dly.detail.calories

import androidx.appcompat.widget.chart.WeekCaloriesChartLayout
import androidx.room.data.model.WeekCaloriesInfo
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** A week of calories: its dates and its chart of each day's total, from workouts and from steps. */
class CaloriesWeekAdapter(list: MutableList<WeekCaloriesInfo>) :
    BaseQuickAdapter<WeekCaloriesInfo, BaseViewHolder>(R.layout.item_calories_week, list) {

    override fun convert(helper: BaseViewHolder, item: WeekCaloriesInfo) {
        val week = item.workoutsInfo
        helper.setText(R.id.tvMonthTitle, item.yearMonth)
        helper.setText(R.id.tvWeekRange, DateUtils.formatWeekRange(week.startTime))
        val workouts = item.daysWorkoutsInfo.map { it.calories.toFloat() }
        // The step list is padded with zeros to exactly seven days, so [30, 40] becomes [30, 40,
        // 0, 0, 0, 0, 0].
        val steps = List(7) { item.dayStepsInfo.getOrNull(it) ?: 0f }
        val chart = helper.getView<WeekCaloriesChartLayout>(R.id.weekCaloriesChartLayout)
        chart.detailsVisible = true
        // zip stops at the shorter list, so each total covers only the days that have workout
        // entries; 120 workout and 30 step calories give 150.
        chart.caloriesValues = workouts.zip(steps) { w, s -> w + s }
        // The two parts are also passed separately for the chart's detail view.
        chart.firstValues = workouts
        chart.secondValues = steps
        chart.refreshContent()
        chart.setChartValues(chart.caloriesValues, week.startTime, week.endTime)
    }
}
