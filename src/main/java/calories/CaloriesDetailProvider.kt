/*
 * Adapts a CaloriesDetailActivity to StepSource, forwarding the first-step time to its time span
 * and daily values to its calorie series.
 */
package calories

import android.app.dly.detail.calories.CaloriesDetailActivity
import steps.StepSource

class CaloriesDetailProvider(val activity: CaloriesDetailActivity) : StepSource {
    override fun getFirstStepTime(): Long {
        return activity.getTimeSpan()
    }

    override fun getDaySteps(t0: Long, t1: Long): List<Float> {
        return this.activity.getCalorieSeries(t0, t1)
    }
}
