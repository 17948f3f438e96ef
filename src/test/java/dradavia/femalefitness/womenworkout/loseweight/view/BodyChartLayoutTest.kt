/*
 * Builds the body chart layout, lays it out and draws it into a bitmap, then checks its data sets
 * and the range of its left axis. The store, its record cache and the height unit are reset before
 * and after each test, because refreshChart reads these shared statics. The test moves from an
 * empty store, to a changed unit that changes the axis range, to a cached record that makes
 * refreshChart throw.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.progress.WorkoutProgress2
import branodor.HealthPrefs
import dradavia.femalefitness.womenworkout.loseweight.data.UserDataInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The body chart reads a part's records from the body store. With none it draws the days around today over the
 * unit's whole range; a record stops it where it counts the record's day, the length of a day being hidden.
 */
@RunWith(RobolectricTestRunner::class)
class BodyChartLayoutTest {
    @Before @After
    fun clearTheStore() {
        WorkoutProgress2.clear()
        WorkoutProgress2.recordCache.clear()
        HealthPrefs.setHeightUnit(0)
    }

    /**
     * An exact 720 by 400 measure and layout give the chart a real size before it draws, so it
     * computes its axes and data as it would on screen.
     */
    private fun drawn(layout: View) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 720, 400)
        layout.draw(Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun theChartShowsThePartsRecordsOfTheBodyStore() {
        val layout = BodyChartLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        layout.refreshChart(0, 0)
        drawn(layout)
        val chart = layout.chart!!
        // With no records, the first data set has no entries.
        assertEquals(0, chart.data.getDataSetByIndex(0).entryCount)
        // the second set holds a point a day (at 0) from the first label to the last
        assertEquals(layout.labels.size - 1f, chart.data.getDataSetByIndex(1).xMax)
        // With height unit 0 the left axis spans 25 to 420.
        assertEquals(25f, chart.axisLeft.axisMinimum)
        assertEquals(420f, chart.axisLeft.axisMaximum)

        HealthPrefs.setHeightUnit(3)
        layout.refreshChart(0, 0)
        // With unit 3 the axis spans 10 to 160.9, so the range follows the unit that is read at
        // each refresh.
        assertEquals(10f, chart.axisLeft.axisMinimum)
        assertEquals(160.9f, chart.axisLeft.axisMaximum)

        WorkoutProgress2.recordCache[""] = mutableListOf(UserDataInfo(60.0, System.currentTimeMillis(), 0L))
        // A single cached record dated now is enough to make the next refresh throw
        // NumberFormatException.
        assertThrows(NumberFormatException::class.java) { layout.refreshChart(0, 0) }
    }
}
