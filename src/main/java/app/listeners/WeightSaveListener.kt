/*
 * Handles the weight picker's confirmation: stores weight, timestamp and unit, refreshes the
 * fragment's weight card, starts a sync only for weights dated today, and logs the save; cancel
 * does nothing.
 */
package app.listeners

import analytics.EventLogger
import app.listeners2.WeightPickerListener
import app.timeutil.DateUtils
import healthdata.AppDataHolder

class WeightSaveListener(private val fragment: DailyHomeFragment) : WeightPickerListener {
    override fun onCancel() {

    }

    override fun onConfirm(weight: Double, unit: Int, timestamp: Long) {
        AppDataHolder.dailyHealthDataAdapter.setLocation(weight, timestamp)
        AppDataHolder.dailyHealthDataAdapter.setStepCount(unit)
        fragment.updateWeightCard()

        // Comparing day starts makes any time earlier today count as today.
        if (DateUtils.getStartOfDayMillis(timestamp) == DateUtils.getStartOfDayMillis(System.currentTimeMillis())) {
            fragment.startWeightSync(weight.toFloat())
        }
        EventLogger.logEvent(fragment.mActivity, "weight_update_save", "item_id", "")
    }
}
