/*
 * Builds the water reminder settings screen. onViewCreated binds the views, wires the
 * further-reminder switch and one shared onClick handler, and fills every row from LanreDorPrefs
 * through the update helpers. onClick opens a picker or dialog for the tapped row, and each result
 * callback writes the new value to LanreDorPrefs and refreshes its own text. Some callbacks also
 * call resetAlarm or log an analytics event. The fragment keeps copies of unit, target index,
 * interval and start and end times in fields, which the pickers use as their preselected values,
 * so those fields must be loaded from prefs before a picker opens.
 */
package app.drink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.p_2
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import base.BaseFragment
import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog as OptionDialog
import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog as TimePickerDialog
import app.plan.LocaleUtils
import app.common.base.ui.utils.ActivityUtils as OptionPicker
import app.settings.LanreDorPrefs
import app.listeners.UiUtils
import lanredor.LanreDorUtils
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Edits the water reminder settings: unit, daily target, interval, start and end time, mode and
 * further reminders. Each choice is written to LanreDorPrefs at once, and any choice that affects
 * scheduling also calls resetAlarm.
 */
class DrinkSettingFragment : BaseFragment(), View.OnClickListener {

    /**
     * These lateinit view references are assigned in onViewCreated; reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var llDrinkSettingCapacityTv: LinearLayout
    private lateinit var constDrinkSettingTarget: ConstraintLayout
    private lateinit var llDrinkSettingInterval: LinearLayout
    private lateinit var llDrinkSettingReminderStart: LinearLayout
    private lateinit var llDrinkSettingReminderEnd: LinearLayout
    private lateinit var statusBarSpaceView: View
    private lateinit var wpSettingSwitch: SwitchCompat
    private lateinit var reminderModeStateTv: TextView
    private lateinit var wpDrinkSettingUnitTv: TextView
    private lateinit var wpDrinkSettingTargetUnitTv: TextView
    private lateinit var wpDrinkSettingTipTv: TextView
    private lateinit var wpDrinkSettingIntervalMinuteTv: TextView
    private lateinit var wpWelmeFenStartHoursTv: TextView
    private lateinit var wpWelmeFenEndHoursTv: TextView
    private lateinit var settingToolbar: Toolbar
    private lateinit var llDrinkSettingReminderMode: LinearLayout
    /**
     * Decides which step list, volumeStepsMl or amountSteps, targetIndex refers to.
     */
    private var capacityUnitIndex = 0 // 0: ml, 1: fl oz
    /**
     * A row index into the current unit's step list, not an amount; it is reset to 0 or 1 when the
     * unit changes.
     */
    private var targetIndex = 0
    /**
     * Set once in onViewCreated from the stored interval and used only as the interval picker's
     * preselected row.
     */
    private var intervalIndex = 0 // index of interval option list
    /**
     * Stored interval converted from milliseconds to whole minutes by updateIntervalText.
     */
    private var intervalMinutes = 0
    @JvmField
    var reminderStartHour = 0
    @JvmField
    var reminderStartMinute = 0
    /**
     * End time copy, used as the initial value of the end time picker.
     */
    private var reminderEndHour = 0
    private var reminderEndMinute = 0

    /**
     * Interval choices in minutes, 30 to 300 in steps of 30. The picker lists them in this order,
     * so a picker row index is also an index here.
     */
    private val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)

    // reminder mode 0: turned off, 1: mute, 2: auto
    private fun updateReminderModeText() {
        // A mode outside 0 to 2 matches no branch and leaves the previous text in place.
        val mode = LanreDorPrefs.reminderMode
        when (mode) {
            2 -> reminderModeStateTv.setText(R.string.wt_reminder_message_mode)
            1 -> reminderModeStateTv.setText(R.string.wt_reminder_mute_mode)
            0 -> reminderModeStateTv.setText(R.string.turn_off)
        }
    }

    private fun updateIntervalText() {
        // The stored interval is in milliseconds, and integer division by 60000 gives minutes. For
        // example, 5400000 becomes 90, and any leftover seconds are dropped.
        intervalMinutes = (LanreDorPrefs.reminderInterval / (60 * 1000))
        wpDrinkSettingIntervalMinuteTv.text =
                LanreDorUtils.formatDuration(context!!, intervalMinutes)
    }

    private fun updateCapacityDisplay() {
        capacityUnitIndex = LanreDorPrefs.capacityUnit
        targetIndex = LanreDorPrefs.targetIndex

        // The target label is looked up by the stored targetIndex in the stored unit's step list,
        // so targetIndex must be a valid index there or the lookup throws
        // IndexOutOfBoundsException.
        if (capacityUnitIndex == 0) {
            wpDrinkSettingUnitTv.text = getString(R.string.ml_unit)
            val array: MutableList<String> = mutableListOf()
            LanreDorUtils.volumeStepsMl.forEach {
                array.add(it.toString() + " " + resources.getString(R.string.ml_unit))
            }
            wpDrinkSettingTargetUnitTv.text = array[targetIndex]
            // The tip shows a fixed amount for each unit and does not follow the chosen target.
            wpDrinkSettingTipTv.text = getString(
                    R.string.wp_drink_setting_tip,
                     "2000 ${getString(R.string.ml_unit)}"
            )
        } else {
            wpDrinkSettingUnitTv.text = getString(R.string.fl_oz)
            val array: MutableList<String> = mutableListOf()
            LanreDorUtils.amountSteps.forEach {
                array.add(it.toString() + " " + resources.getString(R.string.fl_oz))
            }
            wpDrinkSettingTargetUnitTv.text = array[targetIndex]
            wpDrinkSettingTipTv.text = getString(
                    R.string.wp_drink_setting_tip,
                    "64 ${getString(R.string.fl_oz)}"
            )
        }
    }

    /**
     * Loads start and end time from LanreDorPrefs into the fields the time pickers start from,
     * passes each hour and minute pair to p_2.i and shows the result.
     */
    fun updateReminderHoursText() {
        reminderStartHour = (LanreDorPrefs.reminderStartHour)
        reminderStartMinute = (LanreDorPrefs.reminderStartMinute)
        wpWelmeFenStartHoursTv.text =
                p_2.i(reminderStartHour, reminderStartMinute)
        reminderEndHour = (LanreDorPrefs.reminderEndHour)
        reminderEndMinute = (LanreDorPrefs.reminderEndMinute)
        wpWelmeFenEndHoursTv.text =
                p_2.i(reminderEndHour, reminderEndMinute)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // Right-to-left languages get a separate layout file, so both layouts need every id that
        // onViewCreated looks up.
        return if (LocaleUtils.isRtlLanguage(context!!)) {
            inflater.inflate(R.layout.wt_fragment_drink_setting_rtl, container, false)
        } else {
            inflater.inflate(R.layout.wt_fragment_drink_setting, container, false)
        }
    }

    override fun onClick(v: View?) {
        // One listener serves all six rows; the view id picks the branch, and an id with no branch
        // does nothing.
        if (v==null) return

        when(v.id) {
            R.id.ll_drink_setting_capacity_tv -> {
                // Re-read from prefs so the picker preselects the stored unit.
                capacityUnitIndex = LanreDorPrefs.capacityUnit
                val units = arrayOf(getString(R.string.ml_unit), getString(R.string.fl_oz))
                OptionPicker.show(context,
                        wpDrinkSettingUnitTv, units, capacityUnitIndex,
                        object : OptionPicker.OnOptionSelectedListener {
                            override fun onResult(which: Int) {
                                // Picking the unit already selected does nothing. A real change
                                // resets the target to a default for the new unit instead of
                                // converting the current target.
                                if (capacityUnitIndex != which) {
                                    capacityUnitIndex = which
                                    LanreDorPrefs.capacityUnit = which
                                    LanreDorPrefs.intakeTarget = LanreDorUtils.DEFAULT_TARGET
                                    var index = 0
                                    if (capacityUnitIndex == 0) {
                                        wpDrinkSettingUnitTv.text = getString(R.string.ml_unit)
                                        wpDrinkSettingTipTv.text = getString(
                                            R.string.wp_drink_setting_tip,
                                            "2000 ${getString(R.string.ml_unit)}")
                                        LanreDorPrefs.intakeTarget = LanreDorUtils.DEFAULT_TARGET
                                    } else {
                                        wpDrinkSettingUnitTv.text = getString(R.string.fl_oz)
                                        wpDrinkSettingTipTv.text = getString(
                                            R.string.wp_drink_setting_tip,
                                            "64 ${getString(R.string.fl_oz)}")
                                        // For fl oz the default is DEFAULT_TARGET divided by
                                        // 29.574 and truncated by toInt. For example, a value of
                                        // 2000 would give 67.6 and be stored as 67.
                                        LanreDorPrefs.intakeTarget = LanreDorUtils.DEFAULT_TARGET.div(29.574f).toInt()
                                        index = 1
                                    }
                                    // The new row index is 0 for ml and 1 for fl oz, and it is
                                    // saved together with the unit, so updateCapacityDisplay later
                                    // indexes the matching step list.
                                    targetIndex = index
                                    LanreDorPrefs.targetIndex = targetIndex
                                    // The label list is rebuilt from the new unit's steps only to
                                    // show the entry at the reset index.
                                    val targetUnitArray = mutableListOf<String>()
                                    if (capacityUnitIndex == 0) {
                                        LanreDorUtils.volumeStepsMl.forEach {
                                            targetUnitArray.add(it.toString() + " " + resources.getString(R.string.ml_unit))
                                        }
                                    } else {
                                        LanreDorUtils.amountSteps.forEach {
                                            targetUnitArray.add(it.toString() + " " + resources.getString(R.string.fl_oz))
                                        }
                                    }
                                    wpDrinkSettingTargetUnitTv.text = targetUnitArray[targetIndex]
                                    // The analytics label is ml for unit 0 and oz for every other
                                    // unit.
                                    val event = if (capacityUnitIndex == 0) {
                                            "ml"
                                        } else {
                                            "oz"
                                        }
                                    EventLogger.logEvent(_mActivity, "drink_unit_set", "item_id", event)
                                }
                            }
                        }
                )
            }
            R.id.const_drink_setting_target -> {
                // Options are built from the current unit's step list, so a row chosen here is
                // also an index into that list, which is how onResult turns it into an amount.
                val targetStrings =
                    if (capacityUnitIndex == 0) {
                        val array: MutableList<String> = mutableListOf()
                        LanreDorUtils.volumeStepsMl.forEach {
                            array.add(it.toString() + " " + resources.getString(R.string.ml_unit))
                        }
                        array.toTypedArray()
                    } else {
                        val array: MutableList<String> = mutableListOf()
                        LanreDorUtils.amountSteps.forEach {
                            array.add(it.toString() + " " + resources.getString(R.string.fl_oz))
                        }
                        array.toTypedArray()
                    }
                OptionPicker.show(context, wpDrinkSettingTargetUnitTv,
                        targetStrings, targetIndex, object : OptionPicker.OnOptionSelectedListener {
                            override fun onResult(which: Int) {
                                // Only a changed choice is written: targetIndex keeps the row
                                // while intakeTarget gets the actual amount from the same step
                                // list.
                                if (targetIndex != which) {
                                    targetIndex = which
                                    LanreDorPrefs.targetIndex = targetIndex
                                    if (capacityUnitIndex == 0) {
                                        LanreDorPrefs.intakeTarget =
                                                LanreDorUtils.volumeStepsMl[targetIndex]
                                    } else {
                                        LanreDorPrefs.intakeTarget =
                                                LanreDorUtils.amountSteps[targetIndex]
                                    }

                                }
                            }

                        })
            }
            R.id.ll_drink_setting_interval -> {

                val array: MutableList<String> = mutableListOf()
                // Each minute option is formatted for display, and intervalArray keeps the same
                // order, so which indexes both arrays.
                intervalOptions.forEach {
                    array.add(LanreDorUtils.formatDuration(context!!, it))
                }
                val intervalArray = array.toTypedArray()
                OptionPicker.show(
                    context, wpDrinkSettingIntervalMinuteTv, intervalArray,
                    intervalIndex, object : OptionPicker.OnOptionSelectedListener {
                        override fun onResult(which: Int) {
                            val interval = intervalOptions[which]
                            // Minutes are stored as milliseconds: 90 becomes 90 * 60 * 1000 =
                            // 5400000. resetAlarm is then called so the schedule follows the new
                            // interval.
                            LanreDorPrefs.reminderInterval = interval * 60 * 1000
                            wpDrinkSettingIntervalMinuteTv.text =
                                    intervalArray[which]
                            resetAlarm(activity)
                            // The analytics label is the interval in hours; 300, the only value
                            // left, falls to else as 5h.
                            val event = when (interval) {
                                30 -> "0.5h"
                                60 -> "1h"
                                90 -> "1.5h"
                                120 -> "2h"
                                150 -> "2.5h"
                                180 -> "3h"
                                210 -> "3.5h"
                                240 -> "4h"
                                270 -> "4.5h"
                                else -> "5h"
                            }
                            EventLogger.logEvent(_mActivity, "drink_interval_set", "item_id", event)
                        }
                    })
            }
            R.id.ll_drink_setting_reminder_start -> {

                // The dialog opens at the start time held in the fields. On confirmation the
                // fields and prefs are updated together, the label is refreshed and alarms are
                // rescheduled through resetAlarm.
                val tpDialog = TimePickerDialog(activity, reminderStartHour, reminderStartMinute, object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(hourOfDay: Int, minute: Int) {
                        reminderStartHour = hourOfDay
                        reminderStartMinute = minute
                        LanreDorPrefs.reminderStartHour = (reminderStartHour)
                        LanreDorPrefs.reminderStartMinute = (reminderStartMinute)
                        wpWelmeFenStartHoursTv.text =
                                p_2.i(reminderStartHour, reminderStartMinute)
                        resetAlarm(activity)
                    }

                })
                tpDialog.title=getString(R.string.wt_reminder_start_time)
                tpDialog.show()
            }
            R.id.ll_drink_setting_reminder_end -> {

                // The end time follows the same steps as the start time, using the end fields and
                // prefs.
                val tpDialog = TimePickerDialog(activity, reminderEndHour, reminderEndMinute, object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(hourOfDay: Int, minute: Int) {
                        reminderEndHour = hourOfDay
                        reminderEndMinute = minute
                        LanreDorPrefs.reminderEndHour = (reminderEndHour)
                        LanreDorPrefs.reminderEndMinute = (reminderEndMinute)
                        wpWelmeFenEndHoursTv.text =
                                p_2.i(reminderEndHour, reminderEndMinute)
                        resetAlarm(activity)
                    }

                })
                tpDialog.title = getString(R.string.wt_timer_end_time)
                tpDialog.show()
            }
            R.id.ll_drink_setting_reminder_mode -> {
                val optionDialog = OptionDialog(context)
                // This fragment does not write the mode itself; the callback reads it back from
                // LanreDorPrefs after the dialog reports a change. isAdded keeps the callback from
                // touching views and _mActivity once the fragment is detached.
                optionDialog.onModeChanged ={
                    if (isAdded) {
                        updateReminderModeText()
                        val mode = LanreDorPrefs.reminderMode
                        // Mode 2, and any value other than 0 or 1, is logged as Auto.
                        val event = when(mode) {
                            0 -> "Turn off"
                            1 -> "Mute"
                            else -> "Auto"
                        }
                        EventLogger.logEvent(_mActivity, "drink_set_mode", "item_id", event)
                    }
                }
                optionDialog.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        llDrinkSettingCapacityTv = view.findViewById(R.id.ll_drink_setting_capacity_tv)
        constDrinkSettingTarget = view.findViewById(R.id.const_drink_setting_target)
        llDrinkSettingInterval = view.findViewById(R.id.ll_drink_setting_interval)
        llDrinkSettingReminderStart = view.findViewById(R.id.ll_drink_setting_reminder_start)
        llDrinkSettingReminderEnd = view.findViewById(R.id.ll_drink_setting_reminder_end)
        llDrinkSettingReminderMode = view.findViewById(R.id.ll_drink_setting_reminder_mode)
        statusBarSpaceView = view.findViewById(R.id.status_bar_space_view)
        wpSettingSwitch = view.findViewById(R.id.wp_setting_switch)
        reminderModeStateTv = view.findViewById(R.id.wt_reminder_mode_state_tv)
        wpDrinkSettingUnitTv = view.findViewById(R.id.wp_drink_setting_unit_tv)
        wpDrinkSettingTargetUnitTv = view.findViewById(R.id.wp_drink_setting_target_unit_tv)
        wpDrinkSettingTipTv = view.findViewById(R.id.wp_drink_setting_tip_tv)
        wpDrinkSettingIntervalMinuteTv = view.findViewById(R.id.wp_drink_setting_interval_minute_tv)
        wpWelmeFenStartHoursTv = view.findViewById(R.id.wp_drink_reminder_start_hours_tv)
        wpWelmeFenEndHoursTv = view.findViewById(R.id.wp_drink_reminder_end_hours_tv)
        settingToolbar = view.findViewById(R.id.setting_toolbar)
        // Every change of the checked state, whether by the user or by setting isChecked in code,
        // stores the flag, calls resetAlarm and logs an event.
        wpSettingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            LanreDorPrefs.furtherReminder = isChecked
            resetAlarm(activity)
            val event = if (isChecked) {
                "on" } else {
                "off" }
            EventLogger.logEvent(_mActivity, "further_reminders", "item_id", event)
        }
        llDrinkSettingCapacityTv.setOnClickListener(this)
        constDrinkSettingTarget.setOnClickListener(this)
        llDrinkSettingInterval.setOnClickListener(this)
        llDrinkSettingReminderStart.setOnClickListener(this)
        llDrinkSettingReminderEnd.setOnClickListener(this)
        llDrinkSettingReminderMode.setOnClickListener(this)
        // The spacer takes the status bar height so the content below starts under the status bar.
        statusBarSpaceView.layoutParams.height = UiUtils.getStatusBarHeight(_mActivity)

        (activity as AppCompatActivity).setSupportActionBar(settingToolbar)
        // supportActionBar comes from the toolbar just installed, and the !! throws if it is
        // absent.
        var actionBar = (activity as AppCompatActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        settingToolbar.background.alpha = 0
        settingToolbar.setTitle(R.string.setting)
        settingToolbar.setTitleTextColor(
                resources.getColor(R.color.wp_drink_title_text_color))
        settingToolbar.setNavigationOnClickListener(View.OnClickListener { _mActivity.finish() })
        // Views are filled from prefs after the listeners are attached, and these calls also load
        // the fields that the pickers and time dialogs use as initial values.
        updateCapacityDisplay()
        updateReminderHoursText()
        updateReminderModeText()
        wpSettingSwitch.isChecked = LanreDorPrefs.furtherReminder
        // The stored interval in minutes is looked up among the options. indexOf gives -1 when it
        // is not one of them, and that value is what the interval picker then receives.
        intervalIndex = intervalOptions.indexOf(
            LanreDorPrefs.reminderInterval / 60 / 1000
        )
        updateIntervalText()
    }
}
