/*
 * Robolectric tests save a two-exercise plan, launch it from the instruction screen and step the
 * main looper through the exercise screen's ready, exercise, rest, info and quit pages. They check
 * texts, timers, spoken cues, the saved history and alarms. start must run first in every test,
 * because page(), text() and click() all read screen.currentFragment. Time moves only through pass
 * and slideDown, so each assertion lands at a known second of the countdowns. clear destroys the
 * screen and empties the saved plans and the voice engine so that none of them carry into the next
 * test.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.strings.StringDecoder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.room.data.model.Workout
import app.guide.IndexFragment
import app.tts.Settings2
import app.tts.TtsManager
import app.workout.WorkoutRepository
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.DislikeFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyInfoFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import host.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The workout screen on an own plan of Jumping Jacks for 5 seconds, then 10 Squats, started by the start button of the
 * workout instruction screen.
 */
@RunWith(RobolectricTestRunner::class)
class ExerciseActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var screen: ExerciseActivity
    /**
     * The controller is nullable so that clear can run even when a test never built the screen,
     * and start replaces it each time it is called.
     */
    private var controller: ActivityController<ExerciseActivity>? = null

    private fun start(rest: Int = 0) {
        // Action 1, timed at 5 with unit "s", is the first exercise, and rest sets the pause that
        // follows it for the rest-length test.
        val jacks = ActionListVo(1, 5, "s").also { it.rest = rest }
        // The plan id -5L must match the extra handed to the instruction screen and the workoutId
        // later asserted on the saved record.
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L, mutableListOf(jacks, ActionListVo(2, 10, "")), false))
        val plan = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java,
            Intent(context, MyWorkoutInstructionActivity::class.java).putExtra(StringDecoder.decode("", ""), -5L)).setup().get()
        // pass(0) runs tasks already posted, so the plan is shown before its start button is
        // clicked.
        pass(0)
        plan.findViewById<View>(R.id.bottom_btn_ly).performClick()
        // The instruction screen starts the exercise for a result, and the intent it recorded
        // carries the plan into ExerciseActivity.
        controller = Robolectric.buildActivity(ExerciseActivity::class.java, shadowOf(plan).nextStartedActivityForResult.intent).setup()
        screen = controller!!.get()
        pass(0)
    }

    /** The bus and the voice engine are the process's: the screen leaves the bus as it does when closed. */
    @After
    fun clear() {
        controller?.pause()?.stop()?.destroy()
        MyPlanDataHelper.savePlansJson("")
        // Dropping the engine keeps a later test from speaking through a shadow TextToSpeech it
        // did not create.
        TtsManager.getInstance(context).tts = null
    }

    /**
     * idleFor advances the shadow clock and runs every task due in that span, so these seconds are
     * simulated and not waited out.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The info page's panel slides down (300 ms) before the page leaves. */
    private fun slideDown() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * The non-null assertion fails fast if a helper is used before start has shown a page.
     */
    private fun page() = screen.currentFragment!!

    private fun text(id: Int) = page().requireView().findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        page().requireView().findViewById<View>(id).performClick()
        pass(0)
    }

    /**
     * A depth-first walk collects each TextView's text in child order, used to read the first
     * label in the recent workouts list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Ready (10 s), the timed exercise ("3, 2, 1", its 5 s and the tick that ends it): the rest page. */
    private fun toTheRest() {
        pass(10 + 3 + 5 + 1)
        assertTrue(page() is MyRestFragment)
    }

    private fun quitDialog(): AlertDialog {
        screen.onBackPressed()
        pass(0)
        // The exit dialog is held by a DialogFragment tagged DialogExit, and its AlertDialog is
        // returned so that tests can press its buttons.
        return (screen.supportFragmentManager.findFragmentByTag("DialogExit") as DialogFragment).dialog as AlertDialog
    }

    /** The history is written on a thread of its own, the recent workout last. */
    private fun savedWorkout(): Workout {
        idleUntil { WorkoutRepository.getRecentWorkouts().isNotEmpty() }
        // single() also asserts that exactly one workout was saved in the whole time range.
        return WorkoutRepository.getWorkoutsBetween(0, Long.MAX_VALUE).single()
    }

    @Test
    fun runsTheWorkoutFromTheReadyCountDownToItsSavedRecord() {
        start()
        assertTrue(page() is MyReadyFragment)
        // The subtitle ends in two spaces, and the match is exact.
        assertEquals("Jumping Jacks  ", text(R.id.ready_tv_sub_title))

        pass(10)
        // After the 10-second ready count the exercise page's player is running.
        assertTrue((page() as BaseDoActionFragment).actionPlayer.isPlaying)
        // The 3-second lead-in, the 5 seconds and the closing tick reach the rest page, which
        // names the next exercise.
        pass(3 + 5 + 1)
        assertEquals("Squats  ", text(R.id.rest_tv_action_name))

        // A full 30-second rest runs out on its own and shows Squats, counted by repetitions.
        pass(30)
        assertEquals("Squats x 10", text(R.id.action_tv_action_name))
        click(R.id.action_btn_finish)

        assertTrue(screen.isFinishing)
        val saved = savedWorkout()
        assertEquals(-5L, saved.workoutId)
        // Both exercises were reached (index 1 of 2). Exercise time is 5 + 1 with the closing
        // tick, and the untouched default rest gives 30.
        assertEquals(listOf(1, 2, 5 + 1, 30), listOf(saved.curActionIndex, saved.totalActionCount, saved.exerciseTime, saved.restTime))

        // The result screen is built from the intent the exercise screen started, and it shows 2
        // exercises done.
        val finish = Robolectric.buildActivity(ExerciseResultActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("2", finish.findViewById<TextView>(R.id.tv_result_exercises).text.toString())
        finish.findViewById<View>(R.id.btn_result_done).performClick()
        assertTrue(finish.isFinishing)

        // A bare AppCompatActivity hosts IndexFragment so that its recent list can be checked on
        // its own.
        val tab = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, IndexFragment()).commitNow()
        val recent = tab.findViewById<ViewGroup>(R.id.workoutRecycleView)
        // Measuring and laying out at 1080x4000 makes the RecyclerView create its rows, since
        // without a layout it has no children to read.
        recent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recent.layout(0, 0, 1080, 4000)
        assertEquals("Morning", texts(recent).first())
    }

    @Test
    fun speaksItsCuesThroughTheTextToSpeechEngine() {
        // The shadow TextToSpeech records each utterance in spokenTextList, so cues can be
        // compared as strings.
        val tts = TextToSpeech(context, null)
        TtsManager.getInstance(context).tts = tts
        // Speech is marked available so that the screen speaks through the engine installed just
        // above.
        Settings2.getInstance().setTtsAvailable(true)
        start()
        pass(1)
        assertEquals(listOf("ready to go", "the next exercise", "5", "sec", "jumping jacks", "2", "ready, go"), shadowOf(tts).spokenTextList)

        toTheRest()
        val said = shadowOf(tts).spokenTextList
        // Matching from the first "3" skips the ready cues and leaves the lead-in, the rest
        // announcement and the next exercise.
        assertEquals(listOf("3", "2", "1", "take a rest", "the next exercise", "10", "squats"), said.subList(said.indexOf("3"), said.size))
    }

    @Test
    fun theRestTakesTwentySecondsMoreOnceAndCanBeSkipped() {
        start()
        toTheRest()
        pass(5)
        // The default rest is 30 seconds, so after 5 have passed it shows 00:25.
        assertEquals("00:25", text(R.id.tv_countdown))

        click(R.id.rest_tv_add_time)
        click(R.id.rest_tv_add_time)
        // The first tap adds 20, taking 25 to 45, and the second changes nothing, so the extra
        // time is given once.
        assertEquals("00:45", text(R.id.tv_countdown))

        pass(5)
        click(R.id.rest_btn_skip)
        assertEquals("Squats x 10", text(R.id.action_tv_action_name))
        // restTime counts the seconds actually rested, 5 before the taps and 5 after, not the 45
        // offered.
        assertEquals(10, screen.session.restTime)
    }

    @Test
    fun aRestLastsThePreviousExercisesRestButTenSecondsAtLeast() {
        start(rest = 45)
        toTheRest()
        // The rest after an exercise with rest 45 lasts 45.
        assertEquals("00:45", text(R.id.tv_countdown))
        // The first screen is destroyed here because the next start replaces the controller, and
        // clear would only destroy the second.
        controller!!.pause().stop().destroy()

        start(rest = 5)
        toTheRest()
        // A rest of 5 is raised to the 10-second minimum.
        assertEquals("00:10", text(R.id.tv_countdown))
    }

    @Test
    fun pauseShowsTheExerciseAndHoldsItsClockUntilResumed() {
        start()
        // This is 10 seconds of ready, 3 of lead-in and 2 into the exercise, so progress reads 2.
        pass(10 + 3 + 2)
        val exercise = page() as BaseDoActionFragment
        assertEquals(2, exercise.timeProgress)

        click(R.id.action_fab_pause)
        assertTrue(page() is MyInfoFragment)
        assertEquals("Jumping Jacks", text(R.id.info_tv_action_name))
        assertEquals(listOf("Duration", "5 s"), listOf(text(R.id.info_tv_repeat_title), text(R.id.info_tv_repeat)))
        // Twenty paused seconds leave the progress at 2.
        pass(20)
        assertEquals(2, exercise.timeProgress)

        click(R.id.info_btn_back)
        slideDown()
        assertEquals(exercise, page())
        // the shared clock's second may fall within the slide: the page counts on from where it stands
        val resumed = exercise.timeProgress
        pass(2)
        assertEquals(resumed + 2, exercise.timeProgress)
    }

    @Test
    fun nextAndPreviousMoveThroughTheExercises() {
        start()
        pass(10)
        click(R.id.action_progress_next_btn)
        // Next moves to index 1 by way of a rest page, which skip then leaves.
        assertEquals(1, screen.session.currentIndex)
        click(R.id.rest_btn_skip)
        assertEquals("Squats x 10", text(R.id.action_tv_action_name))

        // Previous on Squats goes back to index 0, again through a rest page.
        click(R.id.action_btn_pre)
        assertEquals(0, screen.session.currentIndex)
        click(R.id.rest_btn_skip)
        assertEquals("Jumping Jacks", text(R.id.action_tv_action_name))
    }

    @Test
    fun theHelpIconShowsTheExercisesInfoAndBackGoesOnWithTheCountDown() {
        start()
        // Help is opened 3 seconds into the 10-second ready count, and after back a further 10
        // seconds reach the exercise page.
        pass(3)
        click(R.id.ready_iv_help)
        assertEquals("Jumping Jacks", text(R.id.info_tv_action_name))

        click(R.id.info_btn_back)
        slideDown()
        assertTrue(page() is MyReadyFragment)
        pass(10)
        assertTrue(page() is BaseDoActionFragment)
    }

    @Test
    fun theQuitDialogGoesOnOrLeavesSavingWhatWasDone() {
        start()
        toTheRest()
        // The negative button goes on, and the page is resumed again.
        quitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        pass(0)
        assertEquals(page().stateResumed, page().state)

        quitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pass(0)
        assertTrue(screen.isFinishing)
        val saved = savedWorkout()
        // Leaving during the rest saves index 1 of 2 and exercise time 5 + 1. restTime is not
        // checked because the rest was cut short.
        assertEquals(listOf(1, 2, 5 + 1), listOf(saved.curActionIndex, saved.totalActionCount, saved.exerciseTime))
        // A plain quit schedules no alarm, unlike the neutral button in the next test.
        assertEquals(null, shadowOf(screen.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun remindMeLaterLeavesAndSetsAReminderInHalfAnHour() {
        start()
        quitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        pass(0)

        assertTrue(screen.isFinishing)
        assertEquals(context.getString(R.string.j_up_workout_stopped), ShadowToast.getTextOfLatestToast())
        val alarm = shadowOf(screen.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // Half an hour is 1,800,000 ms, and the lower bound of 1,700,000 allows for time passed
        // between scheduling and this check.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1_700_000L..1_800_000L)
        // what was done is saved too, on its own thread: waited for, so that it lands in this test's database
        assertEquals(0, savedWorkout().curActionIndex)
    }

    /** The ready page's dislike lays its feedback over the page and stops it; a reason marks the exercise, and it goes on. */
    @Test
    fun theDislikeFeedbackMarksTheExerciseAndTheCountDownGoesOn() {
        // the marks are kept across tests
        if (LikeAndDislikeHelper.getLikeStatus(1) == 2) LikeAndDislikeHelper.recordDislike(context, 0L, 0, 0, 1)
        start()
        val ready = page() as MyReadyFragment
        click(R.id.action_iv_dislike)
        // The feedback is a child fragment of the ready page, found by its tag.
        val feedback = ready.childFragmentManager.findFragmentByTag("DislikeFragment") as DislikeFragment
        // With the feedback open, 30 seconds, well past the 10-second count, still leave the ready
        // page in place.
        pass(30)
        assertTrue(page() is MyReadyFragment)

        feedback.requireView().findViewById<View>(R.id.tv_too_hard).performClick()
        pass(0)
        // The too-hard reason sets action 1's status to 2 and removes the feedback fragment.
        assertEquals(2, LikeAndDislikeHelper.getLikeStatus(1))
        assertNull(ready.childFragmentManager.findFragmentByTag("DislikeFragment"))
        pass(30)
        // With the feedback gone the count goes on, and 30 more seconds leave the ready page.
        assertTrue(page() !is MyReadyFragment)
    }
}
