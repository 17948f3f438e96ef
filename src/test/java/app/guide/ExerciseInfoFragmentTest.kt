/*
 * Shows ExerciseInfoFragment for the first day of workout 100001 in a bare activity whose content
 * is the fragment container the page is added to. It then reads the title, count and position
 * texts while paging with previous and next and while changing the time. Each transaction and
 * click is followed by idling the main looper, so the page's updates land before the texts are
 * read. A result listener set on the fragment receives the saved change.
 */
package app.guide

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import actions.ActionDataLoader
import androidx.appcompat.app.AppCompatActivity
import app.listeners.WorkoutDataHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An exercise's info page, added over a host activity's fragment container as the instruction screens add it. */
@RunWith(RobolectricTestRunner::class)
class ExerciseInfoFragmentTest {

    private lateinit var fragment: ExerciseInfoFragment

    private fun showInfo() {
        val workout = WorkoutDataHelper.loadWorkoutVoOrThrow(ActionDataLoader.stepInstance(), 100001L, 0)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The page is added into ly_fragment_container, so the content view must carry that id.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.ly_fragment_container })
        fragment = ExerciseInfoFragment.newInstance(workout, 0, 0, 0)
        // newInstance's four argument keys are hidden strings that come out as one key here, so its bundle keeps
        // only the last, the mode: the page gets its workout under that key, and reads position 0 and mode 0
        fragment.requireArguments().putSerializable(ExerciseInfoFragment.WORKOUT_KEY, workout)
        // commit only schedules the transaction, and the idle that follows runs it.
        activity.supportFragmentManager.beginTransaction().add(R.id.ly_fragment_container, fragment, "info").commit()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun shown() = listOf(text(R.id.tv_title), text(R.id.tv_num), text(R.id.tv_pos_curr))

    private fun click(id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheExercisesNameAndItsTime() {
        showInfo()
        // The first exercise is timed: 00:30 in seconds, at position 1.
        assertEquals(listOf("Jumping Jacks", "00:30", "1"), shown())
        assertEquals("Seconds", text(R.id.tv_repeat))
    }

    @Test
    fun nextAndPreviousPageThroughTheWorkoutAndStopAtItsEnds() {
        showInfo()
        // Pressing previous at the first exercise changes nothing.
        click(R.id.btn_previous)
        assertEquals(listOf("Jumping Jacks", "00:30", "1"), shown())
        click(R.id.btn_next)
        assertEquals(listOf("Squats", "12", "2"), shown())
        // From position 2, three presses of next reach position 4, and the last press has no
        // effect, so the workout has four exercises and next stops at the last one.
        repeat(3) { click(R.id.btn_next) }
        assertEquals(listOf("Plank", "00:20", "4"), shown())
        click(R.id.btn_previous)
        assertEquals(listOf("Knee Push-ups", "8", "3"), shown())
    }

    @Test
    fun aChangedTimeIsSavedToTheScreensListener() {
        showInfo()
        val results = mutableListOf<List<Int>>()
        fragment.resultListener = ExerciseInfoFragment.OnResultListener { index, actionId, time -> results.add(listOf(index, actionId, time)) }
        val more = fragment.requireView().findViewById<View>(R.id.iv_more)
        // The more button is driven by a raw down and up pair rather than performClick. One press
        // raises 00:30 to 00:35 and hides the previous and next row.
        more.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        more.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals("00:35", text(R.id.tv_num))
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.ly_pre_next).visibility)

        // Saving reports index 0, action id 1 and the new time of 35 to the listener.
        click(R.id.btn_save)
        assertEquals(listOf(listOf(0, 1, 35)), results)
    }
}
