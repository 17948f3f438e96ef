/*
 * Runs the water reminder settings screen. It inflates a normal or right-to-left layout, wires
 * every setting row to onClick, sets up a transparent toolbar with an up arrow, and fills each row
 * from LanreDorPrefs. The update methods re-read the preferences, refresh the cached fields and
 * rewrite the row texts. The cached indices and times are then handed to option popups and time
 * pickers as the starting selection. Each popup or dialog gets a listener built from a numeric tag
 * plus this fragment, so the tag tells the listener which setting changed. The update methods call
 * requireView, so they only work while the view exists.
 */
package com.zaldadex.workout.lanredor.fragment

import app.common.base.ui.utils.ActivityUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.plan.LocaleUtils
import app.settings.LanreDorPrefs
import com.zaldadex.workout.lanredor.R.color as ResColors
import com.zaldadex.workout.lanredor.R.id as ResIds
import com.zaldadex.workout.lanredor.R.layout as LayoutIds
import com.zaldadex.workout.lanredor.R.string as StringIds
import lanredor.LanreDorUtils
import core.app.shared.water.listener.CheckedChangeListener
import core.app.shared.water.listener.ModeChangeListener
import com.app.workout.waterplan.ui.NavigationClickListener
import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog
import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog
import me.yokeyword.fragmentation.SupportFragment
import unnamed.SettingOptionListener
import unnamed.TimeListener

/**
 * Settings screen for water reminders. It shows capacity unit, daily target, interval, reminder
 * window and mode, all read from LanreDorPrefs.
 */
class WaterTrackerSettingFragment : SupportFragment(),
    View.OnClickListener {

    /**
     * These fields cache LanreDorPrefs values so the popups and time pickers open on the current
     * selection.
     */
    private var capacityUnit = 0
    /**
     * Position in LanreDorUtils.volumeStepsMl when capacityUnit is 0, otherwise in
     * LanreDorUtils.amountSteps.
     */
    private var targetIndex = 0
    /**
     * Position of the stored interval in intervals; indexOf gives -1 when the stored minutes match
     * no entry.
     */
    private var intervalIndex = 0
    /**
     * Stored reminder interval converted from milliseconds to whole minutes.
     */
    private var intervalMinutes = 0

    /**
     * Interval choices in minutes, from 30 to 300 in steps of 30; the interval popup is built from
     * this array in order, so popup positions equal array positions.
     */
    val intervals = arrayOf(
        30, 60, 90, 120, 150, 180, 210, 240, 270, 300
    )

    /**
     * Reminder window bounds, used as the initial values of the start and end time pickers.
     */
    private var reminderStartHour = 0
    private var reminderStartMinute = 0
    private var reminderEndHour = 0
    private var reminderEndMinute = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment is not attached to a host.
        val context = context!!
        // Right-to-left locales use a mirrored layout
        val layoutRes = if (LocaleUtils.isRtlLanguage(context)) {
            LayoutIds.wt_fragment_drink_setting_rtl
        } else {
            LayoutIds.wt_fragment_drink_setting
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener wraps this fragment; the switch state is set later in this method from
        // LanreDorPrefs.furtherReminder.
        requireView().findViewById<SwitchCompat>(ResIds.wp_setting_switch).setOnCheckedChangeListener(
            CheckedChangeListener(this)
        )
        requireView().findViewById<LinearLayout>(ResIds.ll_drink_setting_capacity_tv).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ResIds.const_drink_setting_target).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ResIds.ll_drink_setting_interval).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ResIds.ll_drink_setting_reminder_start).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ResIds.ll_drink_setting_reminder_end).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ResIds.ll_drink_setting_reminder_mode).setOnClickListener(this)

        // The spacer view takes the status bar height so the content starts below the status bar.
        val params = requireView().findViewById<View>(ResIds.status_bar_space_view).layoutParams
        params.height = ActivityUtils.getStatusBarHeight(_mActivity)
        val appCompatActivity: AppCompatActivity =
            activity as AppCompatActivity

        // The toolbar must become the support action bar before supportActionBar is read,
        // otherwise the !! on the next line could fail.
        appCompatActivity.setSupportActionBar(requireView().findViewById(ResIds.setting_toolbar) as Toolbar)
        val actionBar: ActionBar = appCompatActivity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        val background = requireView().findViewById<Toolbar>(ResIds.setting_toolbar).background
        // Alpha 0 hides the toolbar's background drawable, so the toolbar appears transparent.
        background.alpha = 0

        requireView().findViewById<Toolbar>(ResIds.setting_toolbar).setTitle(StringIds.wt_setting_title)
        requireView().findViewById<Toolbar>(ResIds.setting_toolbar).setTitleTextColor(resources.getColor(ResColors.wp_drink_title_text_color))
        // The up arrow is handled by a listener that wraps this fragment.
        requireView().findViewById<Toolbar>(ResIds.setting_toolbar).setNavigationOnClickListener(
            NavigationClickListener(this)
        )

        // Texts are filled here, after every click listener is set, so the rows show stored values
        // as soon as the view appears.
        updateCapacityAndTargetText()
        updateReminderTimeText()
        updateReminderModeText()
        requireView().findViewById<SwitchCompat>(ResIds.wp_setting_switch).isChecked = LanreDorPrefs.furtherReminder

        // The stored interval is in milliseconds; for example 5400000 / 60 / 1000 = 90 minutes,
        // which is index 2 in intervals.
        intervalIndex = intervals.indexOf(LanreDorPrefs.reminderInterval / 60 / 1000)
        updateIntervalText()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

     /**
      * Modes 0, 1 and 2 map to off, mute and auto; any other value leaves the text as it is.
      */
     fun updateReminderModeText() {
        when (LanreDorPrefs.reminderMode) {
            0 -> {
                requireView().findViewById<TextView>(ResIds.wt_reminder_mode_state_tv).setText(StringIds.wt_reminder_mode_turn_off)
            }
            1 -> {
                requireView().findViewById<TextView>(ResIds.wt_reminder_mode_state_tv).setText(StringIds.wt_reminder_mode_mute)
            }
            2 -> {
                requireView().findViewById<TextView>(ResIds.wt_reminder_mode_state_tv).setText(StringIds.wt_reminder_mode_auto)
            }
        }
    }

     fun updateIntervalText() {
        // Integer division, so 3600000 ms becomes 60 minutes and any leftover seconds are dropped.
        this.intervalMinutes = LanreDorPrefs.reminderInterval / 60 / 1000
        val context = context!!
        val intervalText = LanreDorUtils.formatDuration(context, this.intervalMinutes)
        requireView().findViewById<TextView>(ResIds.wp_drink_setting_interval_minute_tv).text = intervalText
    }

     /**
      * capacityUnit 0 means millilitres and any other value means fluid ounces. targetIndex must
      * be a valid index into the chosen list, or get throws IndexOutOfBoundsException.
      */
     fun updateCapacityAndTargetText() {
        this.capacityUnit = LanreDorPrefs.capacityUnit
        this.targetIndex = LanreDorPrefs.drinkTargetIndex

        if (this.capacityUnit == 0) {
            requireView().findViewById<TextView>(ResIds.wp_drink_setting_unit_tv).text = getString(StringIds.wt_unit_ml)
            val mlValues = LanreDorUtils.volumeStepsMl
            val unit = resources.getString(StringIds.wt_unit_ml)
            val mlValueStrList = mlValues.map { target ->
                "$target $unit"
            }
            requireView().findViewById<TextView>(ResIds.wp_drink_setting_target_unit_tv).text = mlValueStrList.get(targetIndex)
            // The tip shows a fixed reference amount, 2000 ml here and 64 fl oz below, not the
            // selected target.
            requireView().findViewById<TextView>(ResIds.wp_drink_setting_tip_tv).text =
                getString(StringIds.wt_target_desc, "2000 ${getString(StringIds.wt_unit_ml)}")
        } else {
            requireView().findViewById<TextView>(ResIds.wp_drink_setting_unit_tv).text = getString(StringIds.wt_unit_fl_oz)
            val flOzValues = LanreDorUtils.amountSteps
            val unit = resources.getString(StringIds.wt_unit_fl_oz)
            val flOzValuesStrList = flOzValues.map { target ->
                "$target $unit"
            }
            requireView().findViewById<TextView>(ResIds.wp_drink_setting_target_unit_tv).text = flOzValuesStrList.get(targetIndex)
            requireView().findViewById<TextView>(ResIds.wp_drink_setting_tip_tv).text =
                getString(StringIds.wt_target_desc, "64 ${getString(StringIds.wt_unit_fl_oz)}")
        }
    }

     /**
      * Caches the window bounds so the time pickers open on the stored values.
      */
     fun updateReminderTimeText() {
        reminderStartHour  = LanreDorPrefs.reminderStartHour
        reminderStartMinute = LanreDorPrefs.reminderStartMinute
        requireView().findViewById<TextView>(ResIds.wp_drink_reminder_start_hours_tv).text =
            ActivityUtils.formatTime(reminderStartHour, reminderStartMinute)

        reminderEndHour = LanreDorPrefs.reminderEndHour
        reminderEndMinute = LanreDorPrefs.reminderEndMinute
        requireView().findViewById<TextView>(ResIds.wp_drink_reminder_end_hours_tv).text =
            ActivityUtils.formatTime(reminderEndHour, reminderEndMinute)
    }

    /**
     * Dispatches by view id to the six rows registered in onViewCreated; ids not listed are
     * ignored.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            ResIds.ll_drink_setting_capacity_tv -> {
                // Re-read so the popup preselects the stored unit. Item order ml then fl oz
                // matches the 0 and non-zero encoding of capacityUnit.
                this.capacityUnit = LanreDorPrefs.capacityUnit

                val items = arrayOf(
                    resources.getString(StringIds.wt_unit_ml),
                    resources.getString(StringIds.wt_unit_fl_oz)
                )
                // Tag 0 marks a unit choice; the target and interval popups below use 1 and 2.
                ActivityUtils.showOptionPopup(
                    context,
                    requireView().findViewById<TextView>(ResIds.wp_drink_setting_unit_tv),
                    items,
                    capacityUnit,
                    SettingOptionListener(
                        0,
                        this
                    )
                )
            }
            ResIds.const_drink_setting_target -> {
                // Uses the cached capacityUnit and the same "value unit" formatting as
                // updateCapacityAndTargetText, so targetIndex points to the same entry in both
                // places.
                val targetMes = if (capacityUnit == 0) {
                    LanreDorUtils.volumeStepsMl.map { target ->
                        "$target ${resources.getString(StringIds.wt_unit_ml)}"
                    }.toTypedArray()
                } else {
                    LanreDorUtils.amountSteps.map { target ->
                        "$target ${resources.getString(StringIds.wt_unit_fl_oz)}"
                    }.toTypedArray()
                }
                ActivityUtils.showOptionPopup(
                    context,
                    requireView().findViewById<TextView>(ResIds.wp_drink_setting_target_unit_tv),
                    targetMes,
                    targetIndex,
                    SettingOptionListener(
                        1,
                        this
                    )
                )
            }
            ResIds.ll_drink_setting_interval -> {
                // Built from intervals in order, so a chosen popup position can be used directly
                // as an index into intervals.
                val intervalStrings: Array<String> = intervals.map { time: Int ->
                    LanreDorUtils.formatDuration(
                        context!!,
                        time
                    )
                }.toTypedArray()
                ActivityUtils.showOptionPopup(
                    context,
                    requireView().findViewById<TextView>(ResIds.wp_drink_setting_interval_minute_tv),
                    intervalStrings,
                    intervalIndex,
                    SettingOptionListener(
                        2,
                        this
                    )
                )
            }
            ResIds.ll_drink_setting_reminder_start -> {
                // Opens at the cached start time; TimeListener tag 0 marks the start and tag 1
                // below marks the end.
                val reminderStart = PCTimePickerDialog(
                    activity,
                    reminderStartHour,
                    reminderStartMinute,
                    TimeListener(
                        0,
                        this
                    )
                )
                reminderStart.setTitle(getString(StringIds.wt_reminder_start))
                reminderStart.show()
            }
            ResIds.ll_drink_setting_reminder_end -> {
                val reminderEnd = PCTimePickerDialog(
                    activity,
                    reminderEndHour,
                    reminderEndMinute,
                    TimeListener(
                        1,
                        this
                    )
                )
                reminderEnd.setTitle(getString(StringIds.wt_reminder_end))
                reminderEnd.show()
            }
            ResIds.ll_drink_setting_reminder_mode -> {
                // The dialog is not given the current mode here; changes come back through
                // ModeChangeListener, which wraps this fragment.
                val modeAlertDialog = ModeAlertDialog(context)
                modeAlertDialog.setListener(
                    ModeChangeListener(
                        this
                    )
                )
                modeAlertDialog.show()
            }
        }
    }
}
