/*
 * Handles a weight-goal reset from WeightRecordActivity. It first logs the previous adapter values
 * and the new speed as one analytics string, then stores pace, speed and step count in the shared
 * health data adapter, and finally refreshes the activity and its chart.
 */
package app.weight

import android.app.dly.detail.weight.WeightRecordActivity
import android.app.dly.view.weightchart.WeightChartLayout
import app.listeners.WorkoutDataHelper
import app.listeners2.GoalResetListener
import healthdata.AppDataHolder
import units.UnitFormatter
import analytics.EventLogger
import dradavia.femalefitness.womenworkout.loseweight.R

class WeightGoalListener(private val activity: WeightRecordActivity) : GoalResetListener {

    /**
     * Left empty, so cancelling leaves the goal and views unchanged.
     */
    override fun onCancelled() {

    }

    override fun onGoalReset(pace: Double, speed: Double, stepCount: Int) {
        // stepCount selects the unit branch; each logged value is rounded to one decimal and
        // joined with "->". In the metric branch speed is multiplied by the pound-to-kilogram
        // factor, so 150 is logged as 68.0kg.
        if (UnitFormatter.isMetric(stepCount)) {
            // Logging runs before the setters below, so the first two values are the adapter's
            // values from before the reset.
            EventLogger.logEvent(
                activity, "weight_goal_reset", "item_id", (WorkoutDataHelper.roundDouble(
                    UnitFormatter.convertWeight(
                        AppDataHolder.dailyHealthDataAdapter.getCalories()
                    ), 1
                )
                        .toString() + "kg" + "->"
                        + WorkoutDataHelper.roundDouble(
                    UnitFormatter.convertWeight(
                        AppDataHolder.dailyHealthDataAdapter.getPace()
                    ), 1
                )
                    .toString() + "kg" + "->"
                        + WorkoutDataHelper.roundDouble(speed * 0.45359237, 1)
                    .toString() + "kg"
                )
            )
        } else {
            // The imperial branch logs the raw adapter values rounded as floats, with speed
            // unconverted and labelled lbs.
            EventLogger.logEvent(
                activity, "weight_goal_reset", "item_id", (WorkoutDataHelper.roundFloat(
                    AppDataHolder.dailyHealthDataAdapter.getCalories(), 1
                )
                        .toString() + "lbs" + "->"
                        + WorkoutDataHelper.roundFloat(
                    AppDataHolder.dailyHealthDataAdapter.getPace(), 1
                )
                    .toString() + "lbs" + "->"
                        + WorkoutDataHelper.roundDouble(speed, 1).toString() + "lbs"
                )
            )
        }
        // The adapter stores floats, so pace and speed are narrowed from Double here.
        AppDataHolder.dailyHealthDataAdapter.setPace(pace.toFloat())
        AppDataHolder.dailyHealthDataAdapter.setSpeed(speed.toFloat())
        AppDataHolder.dailyHealthDataAdapter.setStepCount(stepCount)
        activity.refreshData();
        // The chart is refreshed with 0, not a start-of-day time as in the weight record listener.
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout).setChartData(0);
    }
}
