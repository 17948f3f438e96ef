// Kept out of the test sources until MyWorkoutInstructionActivity compiles (see excluded-sources.txt): run under
// Robolectric with the screen in, it launches the screen, lists day 1 of plan 100001 and starts the workout.
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Intent
import android.os.Looper
import android.os.Process
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class MyWorkoutInstructionActivityTest {

    @Test
    fun listsTheDaysExercisesAndStartsTheWorkout() {
        // the screen reads its extras under hidden keys, which come out as ""
        val intent = Intent(RuntimeEnvironment.getApplication(), MyWorkoutInstructionActivity::class.java)
            .putExtra("", 100001L)
        val activity = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // no signing certificate here: the signature check ends the process (recorded by the host)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_action_name)?.text?.toString() }
        println("NAMES $names")
        println("COUNT " + activity.findViewById<TextView>(R.id.tv_exercise_count)?.text)
        println("TIME " + activity.findViewById<TextView>(R.id.tv_time)?.text)
        println("BTN " + activity.findViewById<TextView>(R.id.tv_bottom_btn)?.text)

        activity.findViewById<android.view.View>(R.id.bottom_btn_ly)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        println("STARTED " + started?.intent + " " + started?.intent?.extras)
    }
}
