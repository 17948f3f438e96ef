/*
 * Shows a plan as weeks: each item is one week's list of DayVo. Binding a row builds a fresh
 * ProjectDetailItemAdapter for that week's days and sets it on the row's nested RecyclerView. The
 * week index, currentDay, allUnlocked and the click callback are copied into that inner adapter at
 * bind time.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import androidx.lifecycle.data.vo.DayVo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** The weeks of a day plan, each a title and its days (ProjectDetailItemAdapter). */
class ProjectDetailAdapter(private val clickListener: DayClickCallback) :
    BaseQuickAdapter<List<DayVo>, BaseViewHolder>(R.layout.item_project_detail_week) {
    /**
     * Copied into each inner adapter when its row binds, so a change reaches only rows bound
     * afterwards.
     */
    var currentDay = 0
    var allUnlocked = false

    override fun convert(helper: BaseViewHolder, item: List<DayVo>) {
        // The layout position is the zero-based week index, and the title adds one, so position 0
        // reads as week 1.
        val week = helper.layoutPosition
        helper.setText(R.id.tv_week, mContext.getString(R.string.week_index, week + 1))
        // A new inner adapter and layout manager on every bind mean a recycled row never keeps the
        // previous week's days.
        val days = ProjectDetailItemAdapter()
        days.weekIndex = week
        days.currentDay = currentDay
        days.allUnlocked = allUnlocked
        days.clickListener = clickListener
        days.setNewData(item)
        val list = helper.getView<RecyclerView>(R.id.day_list)
        list.layoutManager = LinearLayoutManager(mContext)
        list.adapter = days
    }
}
