/*
 * Gathers screen helpers for the water screens. Most members forward to AppUtils, UiUtils,
 * WorkoutDataHelper, UnitFormatter, SnackbarUtil or the date utilities. The only logic of its own
 * is the choice of debounce interval, the time formatting and the single-choice option popup,
 * which reports the tapped row's index to a listener. setOnSingleClickListener passes interval 0
 * with mask 1, so it waits 600 ms.
 */
package app.common.base.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ListPopupWindow
import android.widget.ArrayAdapter
import app.listeners.AppUtils
import app.listeners.UiUtils
import app.listeners.WorkoutDataHelper
import clicks.setDebouncedClickListener
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.App
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Locale

/** The water screens' screen helpers (their callers also name it app.common.base.ui.util and app.base.common.view.util). */
object ActivityUtils {
    /**
     * Receives the index of the picked row.
     */
    fun interface OptionListener {
        fun onResult(which: Int)
    }

    /** [OptionListener] and [showOptionPopup] under the other version's drink settings' names (its OptionPicker). */
    interface OnOptionSelectedListener : OptionListener

    /**
     * Forwards to showOptionPopup; an OnOptionSelectedListener is an OptionListener, so it is
     * accepted unchanged.
     */
    fun show(context: Context?, anchor: View, items: Array<String>, selected: Int, listener: OnOptionSelectedListener) =
        showOptionPopup(context, anchor, items, selected, listener)

    /** The other version's daily page's helpers (its ActivityUtils). */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = AppUtils.dpToPx(context, dp)

    /** A click taken once per [interval] ms; [mask] bit 1 leaves the interval at its default (600 ms). */
    @JvmStatic
    fun setDebouncedClick(view: View, interval: Long, listener: View.OnClickListener, mask: Int) =
        view.setDebouncedClickListener(if (mask and 1 != 0) 600 else interval) { listener.onClick(it) }

    /**
     * Same conversion as dpToPx under a second name.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    /** A click taken once per 600 ms (the other version's daily tab's name). */
    @JvmStatic
    fun setOnSingleClickListener(view: View, action: View.OnClickListener) = setDebouncedClick(view, 0, action, 1)

    /** A tip over the page: a saved change, or a plain message. */
    @JvmStatic
    fun showSuccessTip(context: Context?, view: View, text: String) = snackbar.SnackbarUtil.showSnackbar(context, view, text)

    /**
     * Shows the same snackbar as showSuccessTip; the two differ only in name.
     */
    @JvmStatic
    fun showTip(context: Context?, view: View, text: String) = snackbar.SnackbarUtil.showSnackbar(context, view, text)

    /** The seven days (Sunday to Saturday) of the week of [time], each from its first to its last millisecond. */
    @JvmStatic
    fun getWeekDayRanges(time: Long) = app.timeutil.DateUtils.getWeekRanges(time)

    @JvmStatic
    fun getWeightUnitText(unit: Int): String = UnitFormatter.weightUnitLabel(unit)

    @JvmStatic
    fun convertWeight(pounds: Float, unit: Int): Double = UnitFormatter.convertWeight(pounds, unit)

    @JvmStatic
    fun formatValue(value: Double, digits: Int): String = WorkoutDataHelper.formatDouble(value, digits)

    /**
     * Returns the rounded number rather than text, unlike formatValue.
     */
    @JvmStatic
    fun formatDecimal(value: Double, digits: Int): Double = WorkoutDataHelper.roundDouble(value, digits)

    @JvmStatic
    fun roundValue(value: Float, digits: Int): Double = WorkoutDataHelper.roundFloat(value, digits)

    fun getStatusBarHeight(context: Context): Int = UiUtils.getStatusBarHeight(context)

    fun getScreenHeight(context: Context): Int = AppUtils.getScreenHeight(context)

    /**
     * Read from the current configuration, so it changes with rotation and window size.
     */
    fun getScreenWidthDp(context: Context): Int = context.resources.configuration.screenWidthDp

    /** A light status bar over the page, which reaches under it. */
    fun setupStatusBar(activity: Activity) = UiUtils.setLightStatusBar(activity)

    /** A time of day as hh:mm. */
    fun formatTime(hour: Int, minute: Int): String = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)

    /** What drinking water does for the body (the water plan's finished page). */
    fun getBenefitText(): CharSequence = App.appContext()?.getString(R.string.wt_drink_benefit) ?: ""

    /** A list of [items] dropping from [anchor], [selected] checked; a pick goes to [listener]. */
    fun showOptionPopup(context: Context?, anchor: View, items: Array<String>, selected: Int, listener: OptionListener) {
        // A null context falls back to the anchor's, while the adapter always uses the anchor's
        // context.
        val popup = ListPopupWindow(context ?: anchor.context)
        popup.setAdapter(ArrayAdapter(anchor.context, android.R.layout.simple_list_item_single_choice, items))
        popup.anchorView = anchor
        // Modal, so a tap outside dismisses the popup instead of reaching the page.
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            // The popup is dismissed before the listener hears the position, which counts from 0.
            listener.onResult(position)
        }
        popup.show()
        // Set after show because the list view exists only once the popup is showing; before that,
        // listView is null.
        popup.listView?.choiceMode = android.widget.ListView.CHOICE_MODE_SINGLE
        // A negative selected value leaves every row unchecked.
        if (selected >= 0) popup.listView?.setItemChecked(selected, true)
    }
}
