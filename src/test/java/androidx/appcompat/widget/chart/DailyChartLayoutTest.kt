/*
 * Builds DailyWorkoutChartLayout and DailyCaloriesChartLayout from an empty attribute set, lays
 * each out 720 pixels wide, draws it into a bitmap and reads the bar chart inside. With one saved
 * workout it checks today's bar values, the highlight and the summary texts. With no workouts it
 * checks for an empty week.
 */
package androidx.appcompat.widget.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.room.data.model.Workout
import org.robolectric.RuntimeEnvironment
import app.timeutil.DateUtils
import app.workout.WorkoutRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import kotlinx.android.synthetic.main.widget_latest_training_items.view.latest_training_bar_chart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyChartLayoutTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val attrs = Robolectric.buildAttributeSet().build()

    /**
     * Reaches the bar chart inside the layout's WorkoutChartView through the synthetic view
     * accessor.
     */
    private fun chart(layout: View) = layout.findViewById<WorkoutChartView>(R.id.workoutChartView).latest_training_bar_chart

    private fun drawn(layout: View): View {
        // The width is fixed at 720 and the height is unspecified, so the bitmap takes whatever
        // height the layout measures for itself.
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout.layout(0, 0, 720, layout.measuredHeight)
        layout.draw(Canvas(Bitmap.createBitmap(720, layout.measuredHeight, Bitmap.Config.ARGB_8888)))
        return layout
    }

    @Test
    fun theWeekChartsDrawTodaysSavedWorkoutMinutesAndCalories() {
        val now = System.currentTimeMillis()
        // One workout ending now, so today's bar in each chart carries its values.
        WorkoutRepository.saveWorkout(Workout(100001L, 0, now - 700_000, now, 480, 120, 5, 5, 55.0))
        val today = DateUtils.getDayOfWeek(now).toFloat()

        val minutes = drawn(DailyWorkoutChartLayout(context, attrs))
        val calories = drawn(DailyCaloriesChartLayout(context, attrs))

        // data set 1 is the week's values (0 the target bars); the highlighted bar is today's
        assertEquals(10f, chart(minutes).data.getDataSetByIndex(1).getEntryForXValue(today, Float.NaN).y)
        assertEquals(55f, chart(calories).data.getDataSetByIndex(1).getEntryForXValue(today, Float.NaN).y)
        assertEquals(today, chart(calories).highlighted[0].x)
        assertEquals("10", minutes.findViewById<TextView>(R.id.topValueText).text.toString())
        assertEquals("55", calories.findViewById<TextView>(R.id.summaryValueText).text.toString())
    }

    @Test
    fun anEmptyHistoryDrawsAnEmptyWeek() {
        val layout = drawn(DailyWorkoutChartLayout(context, attrs))

        // An empty history gives a single data set, while a filled week has two (index 0 holds the
        // target bars).
        assertEquals(1, chart(layout).data.dataSetCount)
        assertEquals(0f, chart(layout).data.yMax)
        assertEquals("0", layout.findViewById<TextView>(R.id.topValueText).text.toString())
    }
}
