/*
 * Fills the daily chart with each workout's time divided by 60, or with zeros when
 * WorkoutDataSource reports no total duration. refreshContent loads it when autoFillData is on,
 * and setGoal and setChartData also reload while ignoring their goal.
 */
package androidx.appcompat.widget.chart

import E2.WorkoutDataSource
import H.BaseChartLayout
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.room.data.model.WorkoutsInfo
import ma.LocaleUtil

class DailyWorkoutChartLayout(context: Context, attributeSet: AttributeSet): BaseChartLayout(context, attributeSet) {

    override fun refreshContent() {
        super.refreshContent()
        if (autoFillData) {
            loadWorkoutData()
        }
    }

    fun loadWorkoutData() {
        val currentTimeMillis = System.currentTimeMillis()
        val today = LocaleUtil.getDayIndex(currentTimeMillis)
        val time = BaseChartLayout.chartTime(currentTimeMillis)
        targetValue = 0.0f
        // A total duration of zero or less leaves the chart empty with today marked, and both
        // value labels read 0.
        if (WorkoutDataSource.getTotalDuration() > 0) {
            val workouts: List<WorkoutsInfo> =
                WorkoutDataSource.getWorkouts(LocaleUtil.getDayStart(currentTimeMillis))
            // Division is by a float, so 1800 becomes 30.0 and 90 becomes 1.5 rather than being
            // truncated.
            setChartValues(workouts.map {it.time/60f}, today, time)
        } else {
            findViewById<WorkoutChartView>(R.id.workoutChartView)
                .setEmptyData(today, time, today.toFloat())
            findViewById<TextView>(R.id.topValueText).setText("0")
            findViewById<TextView>(R.id.summaryValueText).setText("0")
        }
    }

    /** [setChartData] under the other version's daily page's name. */
    fun setGoal(goal: Float) = setChartData(goal)

    /** Draws this week's workouts with no target line (the loaders set none). */
    fun setChartData(goal: Float) {
        loadWorkoutData()
    }
}
