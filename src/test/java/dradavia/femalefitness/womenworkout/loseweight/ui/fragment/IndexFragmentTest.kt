/*
 * Shows the index tab in a bare activity and checks which plans and workouts it lists, their
 * order, the recent-workout row, and the toolbar's elevation during a drag. clearStatics resets
 * the stored order, its cache and the repository's database before each test, so one test's state
 * cannot leak into the next. showTab builds the fragment and gives the list an exact, very tall
 * measure and layout so the RecyclerView binds every row. It then reads the non-empty texts in
 * child order.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.RecentWorkout
import app.workout.WorkoutRepository
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IndexFragmentTest {

    @Before
    fun clearStatics() {
        // These statics live across tests in the same process. Without the reset, a cached order
        // from an earlier test would take the place of the order a test sets.
        IndexOrderUtil.IndexOrderSp.order = null
        IndexOrderUtil.cachedOrder = null
        WorkoutRepository.database = null
    }

    private lateinit var fragment: IndexFragment

    private fun showTab(): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = IndexFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<ViewGroup>(R.id.workoutRecycleView)!!
        // A 20000-pixel height lets the RecyclerView lay out every row in one pass, so the texts
        // cover the whole tab and not only the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return texts(list)
    }

    /**
     * Unlike the discover test, this walk does not check visibility, so hidden text views with
     * non-empty text are counted too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)!!) }
        else -> emptyList()
    }

    @Test
    fun listsThePlansAndTheBodyPartWorkoutsInTheOrderTheUserSet() {
        // The ids are stored in a custom order, and the expected texts below follow that order.
        IndexOrderUtil.IndexOrderSp.order = IndexOrderData(mutableListOf(-1L, 100001L, -2L, 300002L, 300000L))

        val texts = showTab()

        assertEquals(listOf("My plan", "Beginner plan", "30 days", "Intermediate plan", "30 days",
            "Advanced plan", "30 days", "workout", "Shape up arms", "3 workouts", "Thigh beginner",
            "Thigh intermediate", "Thigh advanced", "Fat burning", "3 workouts", "Abs beginner",
            "Abs intermediate", "Abs advanced"), texts)
    }

    @Test
    fun showsTheRecentWorkoutsTheDatabaseHolds() {
        // With a database present, the saved recent workout appears as the first row, ahead of the
        // plans.
        WorkoutRepository.initDatabase(RuntimeEnvironment.getApplication())
        WorkoutRepository.saveRecentWorkout(RecentWorkout(100008L, 0, 1000L, 0f, 0))

        val texts = showTab()

        // Only the first three texts are pinned: the recent workout's name, then the start of the
        // plan section.
        assertEquals(listOf("Butt intermediate", "My plan", "Beginner plan"), texts.take(3))
        assertTrue(texts.containsAll(listOf("Fat burning", "Total workout", "My own plans", "My workouts")))
    }

    @Test
    fun raisesTheToolbarWhileTheListIsDraggedAndLowersItWhenItStopsAtTheTop() {
        showTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.workoutRecycleView)!!
        val toolbar = fragment.requireView().findViewById<View>(R.id.ly_toolbar)!!
        // Elevation is read in pixels, so the expected 8 dp is scaled by the screen density.
        val density = list.resources.displayMetrics.density

        // A down event followed by a 200-pixel upward move is a drag, and a drag raises the
        // toolbar.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500f, 300f, 0))
        assertEquals(8 * density, toolbar.elevation, 1f)

        // Cancel ends the gesture with the list still at its top, so the toolbar drops back to
        // zero elevation.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 500f, 300f, 0))
        assertEquals(0f, toolbar.elevation, 0.01f)
    }
}
