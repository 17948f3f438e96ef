/*
 * Reads reminders from ReminderStore and shows them in a list. Every edit goes back through update
 * or addReminder, which saves the list, reschedules every alarm with ReminderScheduler.scheduleAll
 * and reloads the adapter from the store. Rows address reminders by their adapter position, which
 * must match the store's order, because update indexes the stored list with it.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners4.ReminderCheckListener
import app.permission.PermissionRequestHolder
import base.ActivityHolder
import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout
import dradavia.femalefitness.womenworkout.loseweight.R
import reminder.ReminderScheduler
import reminder.ReminderStore
import kotlin.reflect.KProperty

/**
 * The workout reminders' set-up: the switch for all of them (notifications asked for where they are off), and each
 * reminder's time, days, switch and delete; "add" sets a new one. Every change is stored and the alarm set again.
 */
class ReminderSetActivity : ActivityHolder() {

    /**
     * Created when initView first passes it to the switch's listener.
     */
    private val permissionHolder by lazy { PermissionRequestHolder(this) }
    /**
     * Created with the activity and attached to the list in initView.
     */
    private val adapter = ReminderAdapter()

    override fun getLayoutId(): Int = R.layout.activity_reminder_set

    override fun initView() {
        val switch = findViewById<SwitchCompat>(R.id.switch_reminder)
        // The switch starts from the stored state; its listener is attached afterwards, so setting
        // it here triggers nothing.
        switch.isChecked = ReminderStore.isEnabled(this)
        switch.setOnCheckedChangeListener(ReminderCheckListener(this, permissionHolder))
        findViewById<RecyclerView>(R.id.rv_reminders).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // -1 tells pickTime to create a new reminder.
        findViewById<View>(R.id.btn_add).setOnClickListener { pickTime(-1) }
        refreshReminders()
    }

    /**
     * Reloads from the store, so the list shows exactly what was saved.
     */
    fun refreshReminders() {
        adapter.setNewData(ReminderStore.getReminders(this).toMutableList())
    }

    fun setReminderEnabled(enabled: Boolean) {
        ReminderStore.setEnabled(this, enabled)
        ReminderScheduler.scheduleAll(this)
    }

    /** The time of reminder [index], or of a new one when it is -1, from the platform's time picker. */
    fun pickTime(index: Int) {
        // An index with no item, such as -1, starts the picker at 20:30.
        val item = adapter.getItem(index) ?: ReminderItem(20, 30)
        TimePickerDialog(this, { _, hour, minute ->
            if (index < 0) {
                // A new reminder also records the current time as its third value.
                ReminderStore.addReminder(this, ReminderItem(hour, minute, System.currentTimeMillis()), true)
                ReminderScheduler.scheduleAll(this)
                refreshReminders()
            } else {
                // An existing reminder keeps everything except its hour and minute.
                update(index, item.copy(hour = hour, minute = minute))
            }
        }, item.hour, item.minute, DateFormat.is24HourFormat(this)).show()
    }

    /** Stores reminder [index] changed to [item], or deleted when it is null. */
    fun update(index: Int, item: ReminderItem?) {
        // Starts from the stored list, not from the adapter's copy.
        val list = ReminderStore.getReminders(this).toMutableList()
        // removeAt shifts every later reminder down one place; the refresh below rebinds the rows
        // so their captured positions match again.
        if (item == null) list.removeAt(index) else list[index] = item
        ReminderStore.saveReminders(this, list, true)
        ReminderScheduler.scheduleAll(this)
        refreshReminders()
    }

    inner class ReminderAdapter : BaseQuickAdapter<ReminderItem, BaseViewHolder>(R.layout.item_reminder, null) {
        override fun convert(helper: BaseViewHolder, item: ReminderItem) {
            // Captured at bind time; this row's listeners use this position until the row is bound
            // again.
            val index = helper.adapterPosition
            // Zero-padded, so hour 7 and minute 5 show as "07:05".
            helper.setText(R.id.tv_time, String.format("%02d:%02d", item.hour, item.minute))
            helper.getView<View>(R.id.tv_time).setOnClickListener { pickTime(index) }
            helper.getView<View>(R.id.btn_delete).setOnClickListener { update(index, null) }
            helper.getView<SwitchCompat>(R.id.switch_item).let {
                // The old listener is removed first, so setting isChecked for this row does not
                // call update for the reminder the recycled row held before.
                it.setOnCheckedChangeListener(null)
                it.isChecked = item.isSelected
                it.setOnCheckedChangeListener { _, on -> update(index, item.copy(isSelected = on)) }
            }
            helper.getView<WeekDaySelectLayout>(R.id.week_days).let {
                it.setReminder(item)
                // A change of days replaces the reminder at this position with the one the layout
                // reports.
                it.reminderListener = WeekDaySelectLayout.OnReminderChangeListener { changed -> update(index, changed) }
            }
        }
    }

    companion object {
        /** The properties the listeners read through the screen (none: its views are found by id). */
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = emptyArray()
    }
}
