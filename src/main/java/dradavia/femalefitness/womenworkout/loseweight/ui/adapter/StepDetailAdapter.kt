/*
 * Binds WeekWorkoutsInfo entries into week rows of step counts. The constructor copies the given
 * list into a mutable one the adapter owns. Each row shows the month label when one is set, the
 * week range from the week's start time, the week's total, and a "day: count" pair per day.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.room.data.model.WeekWorkoutsInfo
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** The step screen's weeks, latest first: the month's name over its first week, the week's days and steps of each. */
class StepDetailAdapter(weeks: List<WeekWorkoutsInfo>) :
    BaseQuickAdapter<WeekWorkoutsInfo, BaseViewHolder>(R.layout.item_step_week, weeks.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: WeekWorkoutsInfo) {
        val month = helper.getView<TextView>(R.id.tv_month)
        month.text = item.yearMonth
        // An empty yearMonth hides the label, so only weeks that were given a month name show one.
        month.visibility = if (item.yearMonth.isEmpty()) View.GONE else View.VISIBLE
        helper.setText(R.id.tv_week, DateUtils.formatWeekRange(item.workoutsInfo.startTime))
        val days = item.daysWorkoutsInfo
        // The total is the sum of the days' counts, e.g. days of 3000 and 4500 give 7500.
        helper.setText(R.id.tv_week_steps, mContext.getString(R.string.step_week_total, days.sumOf { it.count }))
        // Days are joined with two spaces as day of month and count, so those two days starting on
        // the 3rd and 4th read "3: 3000  4: 4500".
        helper.setText(R.id.tv_days, days.joinToString("  ") { "${DateUtils.getDayOfMonth(it.startTime)}: ${it.count}" })
    }
}
