/*
 * Builds the body measures screen and picks one of its detail fragments by part index, then checks
 * what the detail shows and how its help button opens the guide fragment. The shared
 * WorkoutProgress2 store is cleared before and after each test, because a test writes a goal into
 * it. The guide is found by its fragment tag and sits on the back stack while it is open.
 */
package app.guide

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.progress.WorkoutProgress2
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BodyMeasureGuideFragment
import java.time.Duration

/** The body measures screen's details, a part each, and the guide to measuring that a detail's help opens. */
@RunWith(RobolectricTestRunner::class)
class BodyMeasureDetailFragmentTest {
    @Before @After
    fun clearTheStore() = WorkoutProgress2.clear()

    private lateinit var activity: FragmentActivity

    /** The body measures screen's detail of [part]. */
    private fun detail(part: Int): BodyMeasureDetailFragment {
        activity = Robolectric.buildActivity(BodyMeasureRecordActivity::class.java).setup().get()
        // Each call builds a new screen and replaces activity, so guide() looks in the latest
        // screen. The part index counts the screen's detail fragments in fragment manager order.
        return activity.supportFragmentManager.fragments.filterIsInstance<BodyMeasureDetailFragment>()[part]
    }

    private fun BodyMeasureDetailFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * Looks the guide up by the tag javaClass, and returns null once it has been removed.
     */
    private fun guide() = activity.supportFragmentManager.findFragmentByTag("javaClass") as BodyMeasureGuideFragment?

    @Test
    fun aPartWithoutAGoalShowsItsValueAndOneWithAGoalItsGoalBar() {
        // Only the waist detail (part 1) is expected to take this goal, so it shows its goal bar
        // and Edit goal. The bust has no goal and shows the value 0.0 and Set a goal.
        WorkoutProgress2.level1Target = 70f
        val bust = detail(0).requireView()
        assertEquals(View.VISIBLE, bust.findViewById<View>(R.id.unProgressBarLL).visibility)
        assertEquals("0.0 ", bust.findViewById<TextView>(R.id.lineValue).text.toString())
        assertEquals("Set a goal", bust.findViewById<TextView>(R.id.setAGoal).text.toString())
        val waist = detail(1).requireView()
        assertEquals(View.VISIBLE, waist.findViewById<View>(R.id.progressBarLL).visibility)
        assertEquals(View.GONE, waist.findViewById<View>(R.id.unProgressBarLL).visibility)
        assertEquals("Edit goal", waist.findViewById<TextView>(R.id.setAGoal).text.toString())
    }

    @Test
    fun itsHelpOpensTheGuideOnItsPartsPage() {
        detail(1).click(R.id.body_measure_help)
        // Idling runs the fragment transaction that the help click queues.
        shadowOf(Looper.getMainLooper()).idle()
        // The waist's help opens the guide on page 0, while the bust's, in the next test, opens it
        // on page 1.
        assertEquals(0, guide()!!.viewPager3.currentItem)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun theGuidesDotsTurnItsPagesAndItsCloseButtonTakesItAway() {
        detail(0).click(R.id.body_measure_help)
        shadowOf(Looper.getMainLooper()).idle()
        val guide = guide()!!
        assertEquals(1, guide.viewPager3.currentItem)
        // The stage dots jump straight to a page: the third dot to page 2, the first dot to page
        // 0.
        guide.ivStage3.performClick()
        assertEquals(2, guide.viewPager3.currentItem)
        guide.ivStage1.performClick()
        assertEquals(0, guide.viewPager3.currentItem)
        guide.requireView().findViewById<View>(R.id.btn_exit).performClick()
        // A second of idling lets the closing transaction and anything it posts finish before the
        // back stack is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(guide())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
