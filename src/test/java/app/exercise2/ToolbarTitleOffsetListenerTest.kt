/*
 * Builds the instruction screens' base activity, lays out its app bar to get a real scroll range,
 * and feeds ToolbarTitleOffsetListener offsets to see when it writes the toolbar title and what it
 * writes. Offsets are negative, and -range means fully collapsed.
 */
package app.exercise2

import android.os.Looper
import app.model.WorkoutInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarTitleOffsetListenerTest {

    /** The instruction screens' base with their layout, and nothing else. */
    class Host : BaseToolbarActivity() {
        override fun getLayoutResId() = R.layout.activity_workout_instruction
    }

    @Test
    fun theToolbarTitleShowsOnceTheHeaderIsMoreThanHalfCollapsed() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val appBar = host.appBarLayout
        // Without a measure and layout, the app bar's totalScrollRange would be zero and every
        // offset would be the same.
        appBar.measure(0, 0); appBar.layout(0, 0, 1080, 660)
        val range = appBar.totalScrollRange
        val dayPlan = ToolbarTitleOffsetListener(WorkoutInfo().apply { id = 100001L; day = 2 }, host)
        val workout = ToolbarTitleOffsetListener(WorkoutInfo().apply { id = 100004L; name = "Abs beginner" }, host)

        // A quarter collapsed, for example -100 of a range of 400, is under half, so the title
        // stays empty.
        dayPlan.onOffsetChanged(appBar, -range / 4)
        assertEquals("", host.toolbar.title.toString())
        // Fully collapsed, the entry with day 2 shows DAY 3, counting days from 1, and the named
        // workout shows its name in capitals.
        dayPlan.onOffsetChanged(appBar, -range)
        assertEquals("DAY 3", host.toolbar.title.toString())
        workout.onOffsetChanged(appBar, -range)
        assertEquals("ABS BEGINNER", host.toolbar.title.toString())
    }
}
