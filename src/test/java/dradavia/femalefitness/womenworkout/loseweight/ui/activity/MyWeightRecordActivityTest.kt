/*
 * Seeds weights through HealthPrefs before each test, then builds MyWeightRecordActivity and idles
 * the main looper so its data is bound. One test checks the current, start and goal figures, the
 * progress bar, the newest-first list and the chart in kilograms, then switches the unit to pounds
 * and refreshes. The other test checks the BMI card against a saved height and hides it when no
 * height is set.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.dly.view.weightchart.WeightChartLayout
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import branodor.HealthPrefs
import branodor.WeightHistory
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyWeightRecordActivityTest {


    @Before
    fun records() {
        // HealthPrefs and WeightHistory outlive a test, so the stored list, the last input time
        // and the in-memory records are reset before seeding.
        HealthPrefs.weights = "[]"
        HealthPrefs.lastInputWeightTime = 0L
        WeightHistory.weightRecords.clear()
        val now = System.currentTimeMillis()
        // The weights are stored in pounds, as the lbs assertions show: 160 lb reads as 72.6 kg
        // and 155 lb as 70.3 kg. With weightStart at 0, the start figure is expected to come from
        // the 160 record.
        HealthPrefs.saveWeight(160.0, now - 86_400_000L)
        HealthPrefs.saveWeight(155.0, now + 1000L)
        HealthPrefs.weightStart = 0f
        HealthPrefs.weightGoal = 150f
        // Unit 1 is read as kilograms and unit 0 as pounds, as the assertions show.
        HealthPrefs.changeWeightUnit(1)
    }

    private fun open(): MyWeightRecordActivity {
        val screen = Robolectric.buildActivity(MyWeightRecordActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun text(screen: MyWeightRecordActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheRecordsNewestFirstAndTheWayToTheGoalInTheUnitChosen() {
        val screen = open()
        assertEquals("70.3 kg", text(screen, R.id.tv_current_weight))
        assertEquals("72.6 kg", text(screen, R.id.tv_start_weight))
        // Progress toward the goal: from 160 down to 155 out of the 10 lb between 160 and the goal
        // of 150 is 5/10, so 50.
        assertEquals(50, screen.findViewById<ProgressBar>(R.id.progress_goal).progress)
        // The list is measured and laid out by hand so that it has children to read; child 0 is
        // expected to be the newest record.
        val list = screen.findViewById<RecyclerView>(R.id.rv_weights).apply { measure(0, 0); layout(0, 0, 1080, 1000) }
        assertEquals("70.3 kg", list.getChildAt(0).findViewById<TextView>(R.id.tv_weight).text.toString())
        // Chart entries rounded to two decimals: x 0 and 1 in date order, each value in kilograms.
        assertEquals(listOf(0f to 72.57f, 1f to 70.31f), screen.findViewById<WeightChartLayout>(R.id.weightChartLayout)
            .chart.lineData.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).let { e -> e.x to Math.round(e.y * 100) / 100f } } })

        HealthPrefs.changeWeightUnit(0)
        // refreshData rereads the unit, so the same screen switches to pounds without being
        // rebuilt.
        screen.refreshData()
        assertEquals("155.0 lbs", text(screen, R.id.tv_current_weight))
        assertEquals("150.0 lbs", text(screen, R.id.tv_goal_weight))
    }

    @Test
    fun theBmiShowsFromWeightAndHeightAndHidesWithoutAHeight() {
        HealthPrefs.setLastInputHeight(165f)
        val screen = open()
        val card = screen.findViewById<View>(R.id.layout_bmi_push)
        assertEquals(View.VISIBLE, card.visibility)
        // BMI from 70.31 kg and 1.65 m: 70.31 / 2.7225 ≈ 25.8.
        assertEquals("25.8", text(screen, R.id.tv_bmi))
        card.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)

        // A height of 0 is expected to hide the card on a freshly opened screen.
        HealthPrefs.setLastInputHeight(0f)
        assertEquals(View.GONE, open().findViewById<View>(R.id.layout_bmi_push).visibility)
    }
}
