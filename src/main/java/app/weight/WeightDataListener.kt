/*
 * Handles confirmation from the weight picker on WeightRecordActivity. It stores the chosen value
 * with its timestamp and the step count in the shared health data adapter, then refreshes the
 * activity, that day's chart and the daily card, and logs a save event.
 */
package app.weight

import android.app.dly.detail.weight.WeightRecordActivity
import android.app.dly.model.DailyCardConfig
import android.app.dly.view.weightchart.WeightChartLayout
import app.listeners2.WeightPickerListener
import app.timeutil.DateUtils
import healthdata.AppDataHolder
import analytics.EventLogger
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Weight record picker listener.
 */
class WeightDataListener(private val activity: WeightRecordActivity) : WeightPickerListener {

    /**
     * Left empty, so cancelling keeps stored data and views unchanged.
     */
    override fun onCancel() {

    }

    override fun onConfirm(floatCalories: Double, steps: Int, time: Long) {
        AppDataHolder.dailyHealthDataAdapter.setLocation(floatCalories, time)
        AppDataHolder.dailyHealthDataAdapter.setStepCount(steps)
        activity.refreshData();
        val chartLayout = activity.findViewById<WeightChartLayout>(R.id.weightChartLayout)
        val startTime = DateUtils.getStartOfDayMillis(time)
        // The chart is positioned at the start of the day of the recorded time, not at the current
        // day.
        chartLayout.setChartData(startTime)
        DailyCardConfig.refresh()
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout)?.animateChart()
        // The header weight changes only for entries on today's date, so an entry for yesterday
        // updates the chart but not showWeight.
        if (DateUtils.getStartOfDayMillis(time) == DateUtils.getStartOfDayMillis(
                System.currentTimeMillis()
            )
        ) {
            activity.showWeight(floatCalories.toFloat())
        }
        activity.updateHeader();
        EventLogger.logEvent(activity, "weight_update_save", "item_id", "");
    }
}
