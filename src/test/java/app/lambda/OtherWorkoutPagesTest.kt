/*
 * Robolectric tests that put the ready, info and exercise fragments into ExerciseActivity in place
 * of its current page and tap their controls. show follows the app's own path there: it saves plan
 * -5, opens the instruction screen with that plan's id, taps its start button, builds the exercise
 * screen from the intent that was started, then swaps the page in. Each check reads the outcome
 * where it lands: the like state per exercise id in LikeAndDislikeHelper, the dislike fragment,
 * orientation, the started activity and the session's done time.
 */
package app.lambda

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.exercise.ready.ReadyFragment
import app.exercise.ready.ReadyFragment2
import app.guide.DislikeDialogFragment
import app.guide.ExerciseInfoFragment2
import app.strings.StringDecoder
import app.tts.TtsManager
import com.common.util.android.ui.helper.DimenUtils
import com.cylalor.workoutprocesslib.ui.BaseActionFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity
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
 * Other versions' ready and exercise pages (nothing in the build starts them), each put in the workout screen's place
 * on an own plan of Jumping Jacks (id 1) for 5 seconds, their taps going through the first commit's dispatchers; the
 * third version's exercise page shown as the workout screen shows its own (Jumping Jacks for 5 seconds, then 10 Squats).
 */
@RunWith(RobolectricTestRunner::class)
class OtherWorkoutPagesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var screen: ExerciseActivity
    private var controller: ActivityController<ExerciseActivity>? = null

    /**
     * Tears down the exercise screen and resets the saved plans and the TTS engine, which outlive
     * a single test.
     */
    @After
    fun clear() {
        controller?.pause()?.stop()?.destroy()
        MyPlanDataHelper.savePlansJson("")
        TtsManager.getInstance(context).tts = null
    }

    /**
     * Moves the main looper's clock on by the given seconds and runs what falls due; pass(0) runs
     * only what is already queued.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun show(page: BaseActionFragment) {
        // Plan -5 holds one exercise, id 1, for 5 with unit "s".
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 1, 1L, 1L, mutableListOf(ActionListVo(1, 5, "s")), false))
        val plan = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java,
            Intent(context, MyWorkoutInstructionActivity::class.java).putExtra(StringDecoder.decode("", ""), -5L)).setup().get()
        pass(0)
        plan.findViewById<View>(R.id.bottom_btn_ly).performClick()
        // The exercise screen is built from the intent the instruction screen started for result,
        // so it carries the plan as the app passes it.
        controller = Robolectric.buildActivity(ExerciseActivity::class.java, shadowOf(plan).nextStartedActivityForResult.intent).setup()
        screen = controller!!.get()
        pass(0)
        DimenUtils.switchFragment(screen.supportFragmentManager, screen.currentFragment, page, false, 0)
        // Setting currentFragment keeps the activity's record of the shown page in step with the
        // swap.
        screen.currentFragment = page
        pass(0)
    }

    private fun tap(page: BaseActionFragment, id: Int) {
        page.requireView().findViewById<View>(id).performClick()
        pass(0)
    }

    @Test
    fun theOtherReadyPagesDislikeMarksTheExerciseAndLaysTheFeedbackOverThePage() {
        val page = ReadyFragment()
        show(page)
        tap(page, R.id.action_iv_dislike)
        assertEquals(2, LikeAndDislikeHelper.getLikeState(1))
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.view_dislike) is DislikeDialogFragment)
    }

    /**
     * Like sets state 1 and dislike sets 2 for exercise 1. Rotate asks for orientation 0, the
     * landscape constant of ActivityInfo, and the speed control starts VideoSpeedActivity for
     * result.
     */
    @Test
    fun theSecondOtherReadyPagesTapsGoThroughTheFirstCommitsDispatchers() {
        val page = ReadyFragment2()
        show(page)
        tap(page, R.id.action_iv_like)
        assertEquals(1, LikeAndDislikeHelper.getLikeState(1))
        tap(page, R.id.action_iv_dislike)
        assertEquals(2, LikeAndDislikeHelper.getLikeState(1))
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.view_dislike) is DislikeDialogFragment)
        tap(page, R.id.action_iv_rotate)
        assertEquals(0, screen.requestedOrientation)
        tap(page, R.id.view_speed_bg)
        assertEquals(VideoSpeedActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun theOtherInfoPageSwitchesItsTabsAndATapOnItsPanelSlidesItAway() {
        val page = ExerciseInfoFragment2()
        show(page)
        assertEquals(2, page.tabLayout.tabCount)
        page.tabLayout.getTabAt(1)!!.select()
        assertEquals(1, page.viewPager.currentItem)
        val text = { tab: Int -> page.tabLayout.getTabAt(tab)!!.customView!!.findViewById<TextView>(android.R.id.text1).currentTextColor }
        // The unselected tab's text is grey 0xFF888888 and the selected one is black.
        assertEquals(listOf(0xFF888888.toInt(), 0xFF000000.toInt()), listOf(text(0), text(1)))
        page.tabLayout.getTabAt(0)!!.select()
        assertEquals(0, page.viewPager.currentItem)
        assertEquals(0, page.currentTab)
        tap(page, R.id.info_main_detail_container)
        // The slide-out runs on the looper clock, so a second passes before its state reads
        // dismissed.
        pass(1)
        assertEquals(ExerciseInfoFragment2.STATE_DISMISSED, page.animationState)
    }

    /**
     * The like state is kept per exercise id, so both pages toggle the same state: 1, back to 0,
     * then 1 again from the other page.
     */
    @Test
    fun theOtherExercisePagesLikeTheExerciseAndATapAgainTakesItBack() {
        val page = DoActionFragment()
        show(page)
        tap(page, R.id.action_iv_like)
        assertEquals(1, LikeAndDislikeHelper.getLikeState(1))
        tap(page, R.id.action_iv_like)
        assertEquals(0, LikeAndDislikeHelper.getLikeState(1))

        val other = ExerciseDoFragment()
        DimenUtils.switchFragment(screen.supportFragmentManager, page, other, false, 0)
        pass(0)
        tap(other, R.id.action_iv_like)
        assertEquals(1, LikeAndDislikeHelper.getLikeState(1))
    }

    @Test
    fun theThirdExercisePageCountsTheTimedExerciseThenTheRestComes() {
        // Two exercises: id 1 for 5 "s", then id 2 at 10 with no unit. The screen is opened
        // straight with the plan id.
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L,
            mutableListOf(ActionListVo(1, 5, "s"), ActionListVo(2, 10, "")), false))
        controller = Robolectric.buildActivity(ExerciseActivity::class.java,
            Intent(context, ExerciseActivity::class.java).putExtra(StringDecoder.decode("", ""), -5L)).setup()
        screen = controller!!.get()
        pass(0)
        val page = ExerciseActionFragment()
        DimenUtils.switchFragment(screen.supportFragmentManager, screen.currentFragment, page, true, 0)
        screen.currentFragment = page
        screen.challengeFragment = page
        pass(0)

        // The name text carries two trailing spaces, and the timer starts at the exercise's 5
        // seconds, shown as 00:05.
        assertEquals("Jumping Jacks  ", page.actionNameText.text.toString())
        assertEquals("00:05", page.requireView().findViewById<TextView>(R.id.action_progress_tv).text.toString())
        tap(page, R.id.action_iv_dislike)
        assertEquals(2, LikeAndDislikeHelper.getLikeState(1))
        // Nine seconds cover the exercise's 5 plus 4 more, after which the rest page is current
        // and the session counts all 5 seconds as done.
        pass(3 + 5 + 1)
        assertTrue(screen.currentFragment is MyRestFragment)
        assertEquals(5, screen.session.doneTime)
    }
}
