/*
 * Saves an own plan through MyPlanDataHelper and opens MyWorkoutInstructionActivity with its id.
 * The test checks the listed exercise names, and that the start bar launches ExerciseActivity for
 * a result with the same id. The @After step resets the stored plans so this plan does not carry
 * into other tests.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The workout instruction screen. Its extras (id, day, source) are read under hidden keys that come out as one here,
 * so it reads an id alone and day -1, which the loader refuses for the shipped workouts: an own plan, whose
 * exercises need no day, is what it can show.
 */
@RunWith(RobolectricTestRunner::class)
class MyWorkoutInstructionActivityTest {

    @After
    fun clearPlans() {
        MyPlanDataHelper.savePlansJson("")
    }

    @Test
    fun listsTheWorkoutsExercisesAndStartsTheWorkout() {
        // Plan -5 holds two actions, ids 1 and 2, which the list is expected to name Jumping Jacks
        // and Squats.
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L, mutableListOf(ActionListVo(1, 30, "s"), ActionListVo(2, 10, "")), false))
        // The extra key comes from the same StringDecoder call that reads the started intent
        // below, so both sides use one key.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyWorkoutInstructionActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), -5L)
        val screen = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        // A tall exact layout so that every row is bound before names are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // mapNotNull skips any child without a tv_action_name view, so only exercise rows are
        // counted.
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it)!!.findViewById<TextView>(R.id.tv_action_name)?.text?.toString() }
        assertEquals(listOf("Jumping Jacks", "Squats"), names)

        screen.findViewById<View>(R.id.bottom_btn_ly)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The screen is expected to start the workout for a result and pass the plan id through
        // unchanged.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ExerciseActivity::class.java.name, started.intent.component!!.className)
        assertEquals(-5L, started.intent.getLongExtra(StringDecoder.decode("", ""), 0))
    }
}
