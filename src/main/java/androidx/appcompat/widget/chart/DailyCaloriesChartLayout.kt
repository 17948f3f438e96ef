/*
 * Fills the daily chart with calories: step calories passed in are added to the calories of
 * workouts fetched from today's day start, and zeros are shown when there is nothing at all.
 * refreshContent sets the unit labels and, when autoFillData is on, loads seven zero step values;
 * setChartData and e both end in loadCaloriesData and ignore their goal.
 */
package androidx.appcompat.widget.chart

import E2.WorkoutDataSource
import H.BaseChartLayout
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.room.data.model.WorkoutsInfo
import ma.LocaleUtil

class DailyCaloriesChartLayout(context: Context, attributeSet: AttributeSet) :
    BaseChartLayout(context, attributeSet) {

    override fun refreshContent() {
        super.refreshContent()
        findViewById<TextView>(R.id.topUnitText).setText(R.string.col_unit1)
        findViewById<TextView>(R.id.summaryUnitText).setText(R.string.col_unit1)
        if (autoFillData) {
            loadCaloriesData(listOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f))
        }
    }

    fun loadCaloriesData(stepCalVals: List<Float>) {
        val currentTimeMillis = System.currentTimeMillis()
        val today = LocaleUtil.getDayIndex(currentTimeMillis)
        val time = BaseChartLayout.chartTime(currentTimeMillis)
        targetValue = 0.0f
        // The chart is empty only when both sources are empty: with zero step calories but any
        // workout duration, workout calories are still drawn.
        if (WorkoutDataSource.getTotalDuration() <= 0 && stepCalVals.sum() <= 0.0f) {
            findViewById<WorkoutChartView>(R.id.workoutChartView)
                .setEmptyData(today, time, today.toFloat())
            findViewById<TextView>(R.id.topValueText).setText("0")
            findViewById<TextView>(R.id.summaryValueText).setText("0")
        } else {
            val workouts: List<WorkoutsInfo> =
                WorkoutDataSource.getWorkouts(LocaleUtil.getDayStart(currentTimeMillis))
            // stepCalVals is indexed by workout position, so it needs at least as many entries as
            // workouts returned; for example, 40 step calories plus 210 workout calories plots
            // 250.
            setChartValues(workouts.mapIndexed() {idx, it ->
                (stepCalVals[idx] + it.calories).toFloat()
            },
                today, time)
        }

    }

    /** Draws this week's calories, the steps' ones of each day added, with no target line (the loaders set none). */
    fun setChartData(stepCalVals: List<Float>, goal: Float) {
        loadCaloriesData(stepCalVals)
    }

    fun e(stepCalVals: List<Float>, goal: Float) = setChartData(stepCalVals, goal)
}
