/*
 * Binds a week of workouts, using HistoryMultiAdapter's totals binder and a calorie chart for the
 * week.
 */
package android.app.dly.detail.workouts.adapter

import android.view.View
import androidx.appcompat.widget.chart.WeekCaloriesChartLayout
import androidx.room.data.model.WeekWorkoutsInfo
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** The weeks with workouts: the month's title on its first week, the week's dates and totals, its calories chart. */
open class SummaryAdapter(list: MutableList<WeekWorkoutsInfo>) :
    BaseQuickAdapter<WeekWorkoutsInfo, BaseViewHolder>(R.layout.item_workout_summary, list) {

    override fun convert(helper: BaseViewHolder, item: WeekWorkoutsInfo) {
        val info = item.workoutsInfo
        helper.setText(R.id.tvMonthTitle, item.yearMonth)
        // Only items with a month title show it; an empty title hides the view.
        helper.getView<View>(R.id.tvMonthTitle).visibility = if (item.yearMonth.isEmpty()) View.GONE else View.VISIBLE
        helper.setText(R.id.tvWeekRange, DateUtils.formatWeekRange(info.startTime))
        // Uses the same count, minutes and calories binder as the history's week rows.
        HistoryMultiAdapter.bindTotals(helper, info)
        // The whole week item goes to the chart, which reads what it needs.
        helper.getView<WeekCaloriesChartLayout>(R.id.weekCaloriesChartLayout).setCaloriesInfo(item)
    }
}
