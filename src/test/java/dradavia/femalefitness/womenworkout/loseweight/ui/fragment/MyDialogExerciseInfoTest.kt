/*
 * Opens the exercise info dialog for a loaded workout and checks paging between exercises, editing
 * a duration, the save callback and the dialog closing itself. The idle helper advances the main
 * looper's clock by the given milliseconds, so delayed posts within that time also run.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import actions.ActionDataLoader
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.WorkoutDataHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Another version's exercise info dialog, hosted in a plain activity: the exercises in turn, a changed time saved, close. */
@RunWith(RobolectricTestRunner::class)
class MyDialogExerciseInfoTest {
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun pagesThroughTheExercisesAndSavesAChangedTime() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val workout = WorkoutDataHelper.loadWorkoutVoOrThrow(ActionDataLoader.stepInstance(), 100001L, 0)
        // The dialog is added to the content container as a plain fragment, which is why the test
        // can later look for it by container id.
        val dialog = MyDialogExerciseInfo.newInstance(workout, 0, 0, 0)
        val saved = mutableListOf<Int>()
        // The listener records the position and the new time as a pair and ignores the middle
        // argument.
        dialog.setOnActionSavedListener { position, _, time -> saved += listOf(position, time) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dialog).commitNow()
        idle()
        fun text(id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()

        assertEquals(listOf("Jumping Jacks", "00:30", "1"), listOf(text(R.id.tv_title), text(R.id.tv_num), text(R.id.tv_pos_curr)))
        dialog.requireView().findViewById<View>(R.id.btn_next).performClick()
        // The second exercise shows a repeat count instead of a clock time, and its position label
        // is one-based.
        assertEquals(listOf("Squats", "12", "2"), listOf(text(R.id.tv_title), text(R.id.tv_num), text(R.id.tv_pos_curr)))

        // Changing the duration reveals the save button; here it raises the count by one, from 12
        // to 13.
        MyDialogExerciseInfo.changeDuration(dialog, true)
        assertEquals(View.VISIBLE, dialog.saveButton.visibility)
        dialog.saveButton.performClick()
        // Saving reports position 1, the zero-based index of the second exercise, together with
        // the new value 13.
        assertEquals(listOf(1, 13), saved)
        // After 400 ms of looper time the dialog has removed itself, and the content container is
        // empty.
        idle(400)
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
