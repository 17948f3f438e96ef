/*
 * Shows seven day cells in one grid row, each drawn from a DayItem's selected flag, and holds the
 * reminder they belong to. setReminder copies the reminder's repeat flags into dayList and
 * redraws. getReminder returns a fresh copy with the current flags. Taps go to
 * WeekDayItemClickListener, which is given this layout.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.WeekDayItemClickListener
import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import java.text.DateFormatSymbols

/** The seven days of a reminder, Sunday first: a tap turns a day on or off (one stays on) and reports the changed reminder. */
class WeekDaySelectLayout(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    class DayItem(@JvmField val name: String, @JvmField var selected: Boolean)

    fun interface OnReminderChangeListener {
        fun onReminderChange(reminder: ReminderItem)
    }

    @JvmField
    val dayList: MutableList<DayItem> = DateFormatSymbols.getInstance().shortWeekdays.drop(1).map { DayItem(it, true) }.toMutableList()

    @JvmField
    var reminderListener: OnReminderChangeListener? = null

    private var reminder = ReminderItem(0, 0)

    init {
        layoutManager = GridLayoutManager(context, 7)
        adapter = object : BaseQuickAdapter<DayItem, BaseViewHolder>(R.layout.item_week_day, dayList) {
            override fun convert(helper: BaseViewHolder, item: DayItem) {
                helper.setText(R.id.tv_day, item.name)
                helper.getView<android.view.View>(R.id.tv_day).isSelected = item.selected
            }
        }.apply { setOnItemClickListener(WeekDayItemClickListener(this@WeekDaySelectLayout)) }
    }

    /** The reminder with the days as they are chosen now. */
    fun getReminder(): ReminderItem = reminder.copy(repeat = BooleanArray(7) { dayList[it].selected })

    fun setReminder(item: ReminderItem) {
        reminder = item
        // A missing repeat array, or one shorter than seven, leaves the uncovered days selected;
        // e.g. a three-entry array sets only Sunday to Tuesday.
        dayList.forEachIndexed { i, day -> day.selected = item.repeat?.getOrNull(i) ?: true }
        adapter?.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
