package calories

import android.app.dly.detail.calories.CaloriesDetailActivity
import k3.StepSource

class CaloriesDetailProvider(val activity: CaloriesDetailActivity) : StepSource {
    override fun getTimeSpan(): Long {
        return activity.getTimeSpan()
    }

    override fun getCalorieSeries(t0: Long, t1: Long): List<Float> {
        return this.activity.getCalorieSeries(t0, t1)
    }
}
