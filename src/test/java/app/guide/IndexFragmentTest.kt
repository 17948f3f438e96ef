/*
 * Hosts IndexFragment in a bare activity, lays out its RecyclerView tall enough for every row, and
 * reads the rows' texts depth-first to check what the tab lists and in which order. The order
 * comes from IndexOrderUtil's stored and cached order, and the recent workouts come from
 * WorkoutRepository's database. All of these are static, so each test clears them first and
 * removes saved plans afterwards. Other tests tap a card and follow the started intent into the
 * plan editor, the plan screen or the day plan screen, building that screen from the intent to
 * check what it loaded.
 */
package app.guide

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.room.data.model.RecentWorkout
import app.workout.WorkoutRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import planedit.PlanEditCache

/** The workouts tab the main screen shows (app.guide.IndexFragment), hosted in a plain activity. */
@RunWith(RobolectricTestRunner::class)
class IndexFragmentTest {

    @Before
    fun clearStatics() {
        // Clears both the stored order and its cached copy, so no order from an earlier test is
        // used.
        IndexOrderUtil.IndexOrderSp.order = null
        IndexOrderUtil.cachedOrder = null
        // With no database set, only the tests that call initDatabase see recent workouts.
        WorkoutRepository.database = null
    }

    /** MyPlanDataHelper keeps the first test's context, so its plans outlive a test: clear them. */
    @After
    fun clearPlans() {
        MyPlanDataHelper.savePlansJson("")
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: IndexFragment

    private fun showTab(): List<String> {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = IndexFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = list()
        // An exact 1080 by 20000 px measure lays out every row, so texts sees the whole list and
        // not only the part that would fit on a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return texts(list)
    }

    private fun list(): ViewGroup = fragment.requireView().findViewById(R.id.workoutRecycleView)!!

    /**
     * Collects non-empty texts depth-first in child order, which follows the order of the rows and
     * of the views within them.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)!!) }
        else -> emptyList()
    }

    /**
     * Returns the first view, depth-first, whose text matches exactly, or null. Callers click that
     * view's parent.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)!!, text) }
        else -> null
    }

    @Test
    fun listsThePlansAndWorkoutsInTheOrderTheUserSet() {
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L, mutableListOf(ActionListVo(1, 30, "s"), ActionListVo(2, 10, "")), false))
        // Plan Morning has two actions, so it is listed as 2 exercises, and it is the one own plan
        // counted as 1 workout. The order ids decide the sequence of the sections and workouts.
        IndexOrderUtil.IndexOrderSp.order = IndexOrderData(mutableListOf(-1L, 100001L, -2L, 300005L, 300002L))

        val texts = showTab()

        assertEquals(listOf("Quick start", "Beginner plan", "30 days", "Intermediate plan", "30 days",
            "Advanced plan", "30 days", "workout", "My own plans", "1 workout", "Morning", "2 exercises", "+",
            "New plan", "Shape up arms", "3 workouts", "Thigh beginner", "Thigh intermediate", "Thigh advanced"), texts)
    }

    @Test
    fun showsTheRecentWorkoutsTheDatabaseHolds() {
        WorkoutRepository.initDatabase(RuntimeEnvironment.getApplication())
        // A recent workout puts its name, Butt intermediate, ahead of Quick start.
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100008L, 0, 1000L, 0f, 0))

        val texts = showTab()

        assertEquals(listOf("Butt intermediate", "Quick start", "Beginner plan"), texts.take(3))
    }

    @Test
    fun theNewPlanCardOpensThePlanEditor() {
        IndexOrderUtil.IndexOrderSp.order = IndexOrderData(mutableListOf(-1L, -2L, 300005L))
        showTab()

        // The + text sits on the new-plan card, and clicking its parent starts the editor for a
        // result.
        findText(list(), "+")!!.let { it.parent as View }.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MyNewPlanEditActivityImpl::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun anOwnPlanCardOpensThePlanScreenOnThatPlan() {
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L, mutableListOf(ActionListVo(1, 30, "s"), ActionListVo(2, 10, "")), false))
        IndexOrderUtil.IndexOrderSp.order = IndexOrderData(mutableListOf(-1L, -2L, 300005L))
        showTab()

        findText(list(), "Morning")!!.let { it.parent as View }.performClick()

        val started = shadowOf(activity).nextStartedActivity
        // Building the plan screen from the started intent shows what the intent carries: the
        // Morning plan, with its actions 1 and 2 copied into PlanEditCache.
        val screen = Robolectric.buildActivity(MyPlanInstructionActivityImpl::class.java, started).setup().get()
        assertEquals("Morning", screen.plan.name)
        assertEquals(listOf(1, 2), PlanEditCache.selectedActions.map { it.actionId })
    }

    @Test
    fun aDayPlanCardOpensItsDaysWithTheFirstOneNotDoneToStart() {
        // The saved progress for plan 100001 leaves Start beside Day 2, the first day not done, as
        // the texts below expect.
        WorkoutProgressSp.saveProgress(100001L, 0, 4, 4)
        showTab()

        findText(list(), "Beginner plan")!!.let { it.parent as View }.performClick()

        val started = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(ProjectDetailActivity::class.java, started).setup().get()
        val weeks = screen.binding.weekList
        weeks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        weeks.layout(0, 0, 1080, 4000)
        assertEquals(listOf("Beginner plan", "Week 1", "Day 1", "Day 2", "Start", "Day 3"), texts(screen.binding.root))

        // Day 3, which comes after the first undone day, starts nothing, while Day 2 opens the
        // workout instruction screen.
        findText(weeks, "Day 3")!!.let { it.parent as View }.performClick()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        findText(weeks, "Day 2")!!.let { it.parent as View }.performClick()
        assertEquals(MyWorkoutInstructionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun raisesTheToolbarWhileTheListIsDraggedAndLowersItWhenItStopsAtTheTop() {
        showTab()
        val list = list()
        val toolbar = fragment.requireView().findViewById<View>(R.id.ly_toolbar)!!
        val density = list.resources.displayMetrics.density

        // A 200 px upward drag raises the toolbar to 8 dp. The check allows 1 px of tolerance,
        // since the density scales the value.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500f, 300f, 0))
        assertEquals(8 * density, toolbar.elevation, 1f)

        // Cancelling the gesture, with the list still at its top, drops the elevation back to 0.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 500f, 300f, 0))
        assertEquals(0f, toolbar.elevation, 0.01f)
    }
}
