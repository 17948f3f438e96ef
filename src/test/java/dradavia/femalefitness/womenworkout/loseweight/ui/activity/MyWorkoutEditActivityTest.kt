/*
 * Checks the workout edit screen under Robolectric through its list, drag, save, back and replace
 * paths. Each test calls launch, which starts the screen with one extra and lays the list out at a
 * fixed size so that names can read the row views. dragFirstDown then drives the adapter's drag
 * callbacks as the handle would. Saved edits are read back from EditedWorkoutPlanSp for the same
 * workout and day. The replace test runs the replace screen and hands its result code back to the
 * edit screen.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp
import androidx.recyclerview.widget.RecyclerView
import app.guide.ExerciseInfoFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The workout edit screen. Its two extras (workout id, day) are read under hidden keys that come out as one
 * here, so it is given the id alone: 100000, the workout of every exercise the shipped workouts hold (day -1).
 */
@RunWith(RobolectricTestRunner::class)
class MyWorkoutEditActivityTest {

    private fun launch(): MyWorkoutEditActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyWorkoutEditActivity::class.java).putExtra("", 100000L)
        // setup() takes the activity through create, start and resume, so the list adapter is
        // filled before the list is laid out.
        val activity = Robolectric.buildActivity(MyWorkoutEditActivity::class.java, intent).setup().get()
        layOut(activity.findViewById(R.id.recycler_view)!!)
        return activity
    }

    private fun layOut(list: RecyclerView) {
        // A RecyclerView attaches only the rows that fit, so the list is measured exactly 1080
        // wide and 5000 high, tall enough for all six rows the tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
    }

    private fun names(activity: MyWorkoutEditActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Reads the attached rows in child order, which after layout is their order on screen; a
        // row left unattached would be missing from the result.
        return (0 until list.childCount).map { list.getChildAt(it)!!.findViewById<TextView>(R.id.tv_action_name)!!.text.toString() }
    }

    /** Drags the first row over the second, as the screen's drag handle does. */
    private fun dragFirstDown(activity: MyWorkoutEditActivity) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val first = list.findViewHolderForAdapterPosition(0)!!
        // Moving the first holder onto the second swaps their places, and onItemDragEnd closes the
        // drag, after which the save bar shows.
        activity.adapter.onItemDragMoving(first, list.findViewHolderForAdapterPosition(1)!!)
        activity.adapter.onItemDragEnd(first)
    }

    @Test
    fun listsTheWorkoutsExercisesAndSavesTheReorderedListAsTheWorkoutsEdit() {
        val activity = launch()
        val save = activity.findViewById<View>(R.id.bottom_btn_ly)!!
        assertEquals(listOf("Jumping Jacks", "Squats", "Knee Push-ups", "Plank", "Lunges", "Crunches"), names(activity))
        // Before any edit the save bar is hidden.
        assertEquals(View.GONE, save.visibility)

        dragFirstDown(activity)
        assertEquals(View.VISIBLE, save.visibility)
        assertEquals("Save", activity.findViewById<TextView>(R.id.tv_btn_text)!!.text.toString())
        save.performClick()

        // The drag swapped the first two exercises, so the stored plan for workout 100000, day -1,
        // reads action ids 2, 1, 3, 4, 5, 6.
        assertEquals(listOf(2, 1, 3, 4, 5, 6), EditedWorkoutPlanSp(100000L, -1).getPlanActions().map { it!!.actionId })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingWithAnEditAsksFirstAndDiscardKeepsNothing() {
        val activity = launch()
        dragFirstDown(activity)

        // Back with an unsaved edit opens a confirm dialog and leaves the screen open until the
        // dialog is answered.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(!activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the button click posted to the main looper before the screen's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        // The discarded drag stored nothing, so the plan read back is empty.
        assertTrue(EditedWorkoutPlanSp(100000L, -1).getPlanActions().isEmpty())
    }

    @Test
    fun aTappedRowTakesTheExercisePickedOnTheReplaceScreen() {
        val activity = launch()
        // Tapping the second row, Squats, starts the replace screen for a result; the recorded
        // intent is then used to build that screen.
        activity.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val replace = Robolectric.buildActivity(MyWorkoutReplaceActivity::class.java, started.intent).setup().get()
        // the info page's four argument keys come out as one here: it is handed its workout under that key, and so
        // reads the first exercise and mode 0, where its replace button is hidden but answers as in replace mode
        replace.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Runs before each fragment of the replace screen is created, so its arguments already
            // hold the workout when it reads them.
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                f.requireArguments().putSerializable(ExerciseInfoFragment.WORKOUT_KEY, replace.workout)
            }
        }, false)
        val choices = replace.findViewById<RecyclerView>(R.id.recyclerView)!!
        layOut(choices)

        // Picks the first choice and goes on with tv_next; the idle runs what that posted before
        // the replace button is looked up.
        choices.getChildAt(0).performClick()
        replace.findViewById<View>(R.id.tv_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        replace.findViewById<View>(R.id.btn_replace)!!.performClick()
        // Moves the main looper clock on by a second so posts delayed up to that long run, letting
        // the replace screen reach the finish checked at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The replace screen's result code is handed back to the edit screen for the same request,
        // with no data intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(replace).resultCode, null)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The list changed, so it is laid out again before its rows are read.
        layOut(activity.findViewById(R.id.recycler_view)!!)

        assertTrue(replace.isFinishing)
        // The second row, Squats before, now shows the first choice, Jumping Jacks.
        assertEquals(listOf("Jumping Jacks", "Jumping Jacks", "Knee Push-ups", "Plank", "Lunges", "Crunches"), names(activity))
    }
}
