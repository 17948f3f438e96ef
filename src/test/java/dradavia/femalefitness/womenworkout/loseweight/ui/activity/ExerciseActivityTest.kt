package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.guide.IndexFragment
import app.workout.WorkoutRepository
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.ExerciseRouter
import java.time.Duration

/** The workout screen on an own plan of a 5-second exercise and 10 squats, started as the instruction screen does. */
@RunWith(RobolectricTestRunner::class)
class ExerciseActivityTest {
    private lateinit var screen: ExerciseActivity

    @Before
    fun startWorkout() {
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L, listOf(ActionListVo(1, 5, "s"), ActionListVo(2, 10, "")), false))
        val intent = ExerciseRouter.getInstance().getExerciseIntent(RuntimeEnvironment.getApplication(), -5L, 0)
        screen = Robolectric.buildActivity(ExerciseActivity::class.java, intent).setup().get()
        pass(0)
    }

    @After
    fun clearPlans() {
        MyPlanDataHelper.savePlansJson("")
    }

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun page() = screen.currentFragment!!

    private fun text(id: Int) = page().requireView().findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        page().requireView().findViewById<View>(id).performClick()
        pass(0)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The history is written on a thread of its own. */
    private fun savedWorkouts(): List<androidx.room.data.model.Workout> {
        repeat(50) {
            val saved = WorkoutRepository.getWorkoutsBetween(0, Long.MAX_VALUE)
            if (saved.isNotEmpty()) return saved
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun runsTheWorkoutFromTheReadyCountDownToItsSavedRecord() {
        assertTrue(page() is MyReadyFragment)
        assertEquals("Jumping Jacks  ", text(R.id.ready_tv_sub_title))

        pass(10)
        assertTrue(page() is BaseDoActionFragment)
        pass(3 + 5 + 1)
        assertTrue(page() is MyRestFragment)
        assertEquals("Squats  ", text(R.id.rest_tv_action_name))

        pass(30)
        assertEquals("Squats x 10", text(R.id.action_tv_action_name))
        click(R.id.action_btn_finish)

        assertTrue(screen.isFinishing)
        val saved = savedWorkouts().single()
        assertEquals(-5L, saved.workoutId)
        assertEquals(listOf(1, 2), listOf(saved.curActionIndex, saved.totalActionCount))
        assertEquals(listOf(5 + 1, 30), listOf(saved.exerciseTime, saved.restTime))

        val tab = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, IndexFragment()).commitNow()
        val recent = tab.findViewById<ViewGroup>(R.id.workoutRecycleView)
        recent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recent.layout(0, 0, 1080, 4000)
        assertEquals("Morning", texts(recent).first())
    }
}
