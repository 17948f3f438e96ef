package app.lambda

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.strings.StringDecoder
import app.tts.TtsManager
import com.common.util.android.ui.helper.DimenUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The other version's exercise page, shown by the workout screen as it shows its own (an own plan of Jumping Jacks
 * for 5 seconds, then 10 Squats): the timed exercise counts "3, 2, 1" and its seconds, then the rest comes.
 */
@RunWith(RobolectricTestRunner::class)
class ExerciseActionFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<ExerciseActivity>? = null

    @After
    fun clear() {
        controller?.pause()?.stop()?.destroy()
        MyPlanDataHelper.savePlansJson("")
        TtsManager.getInstance(context).tts = null
    }

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun countsTheTimedExerciseThenTheRestComes() {
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L,
            mutableListOf(ActionListVo(1, 5, "s"), ActionListVo(2, 10, "")), false))
        controller = Robolectric.buildActivity(ExerciseActivity::class.java,
            Intent(context, ExerciseActivity::class.java).putExtra(StringDecoder.decode("", ""), -5L)).setup()
        val screen = controller!!.get()
        pass(0)
        val page = ExerciseActionFragment()
        DimenUtils.switchFragment(screen.supportFragmentManager, screen.currentFragment, page, true, 0)
        screen.currentFragment = page
        screen.challengeFragment = page
        pass(0)

        assertEquals("Jumping Jacks  ", page.actionNameText.text.toString())
        assertEquals("00:05", page.requireView().findViewById<TextView>(R.id.action_progress_tv).text.toString())
        pass(3 + 5 + 1)
        assertTrue(screen.currentFragment is MyRestFragment)
        assertEquals(5, screen.session.doneTime)
    }
}
