/*
 * Covers a challenge's run page and its result screen. Setup opens the workout database and saves
 * two records of 12 and then 20 for challenge 600003. runPage builds ChallengeActivity for an id
 * and sets the activity's ChallengeViewModel status to true, which moves it past the count-down.
 * It then returns the ChallengeFragment placed in the container. Tests drive that page with taps,
 * accelerometer events and touch events. They then check the saved workout and the activity
 * started next, with its extras. The result screen is built straight from intent extras.
 */
package challenge

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.Workout
import app.ads.InterstitialAdManager
import app.challenge.ready.ChallengeFragment
import app.workout.WorkoutRepository
import challenge.viewmodel.ChallengeViewModel
import challenge.viewmodel.ChallengeViewModelFactory
import com.zaldadex.workout_challenge_helper.activity.ChallengeActivity
import com.zaldadex.workout_challenge_helper.activity.ChallengeKegelIntroductionActivity
import com.zaldadex.workout_challenge_helper.activity.ChallengeResultActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import host.idleUntil

/** A challenge's run page after the count-down (taps, the step sensor, a held press), and its result screen with its confetti. */
@RunWith(RobolectricTestRunner::class)
class ChallengeRunTest {

    @Before
    fun records() {
        // Both records belong to 600003; the one starting later holds 20, so 20 is the best and 12
        // the earlier result.
        WorkoutRepository.initDatabase(RuntimeEnvironment.getApplication())
        WorkoutRepository.saveWorkout(Workout(600003L, 0, 1000L, 2000L, 12, 0, 0, 0, 0.0))
        WorkoutRepository.saveWorkout(Workout(600003L, 0, 3000L, 4000L, 20, 0, 0, 0, 0.0))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The run of [id] once its count-down is over: the run page. */
    private lateinit var runController: ActivityController<ChallengeActivity>

    private fun runPage(id: Long): Pair<ChallengeActivity, ChallengeFragment> {
        runController = Robolectric.buildActivity(ChallengeActivity::class.java, Intent().putExtra("ARG_CHALLENGE_ID", id)).setup()
        val run = runController.get()
        // Idling lets the activity's fragment transaction commit before the view model is read.
        idle()
        // The same owner and class give back the view model the activity already holds, so setting
        // its status reaches the run.
        ViewModelProvider(run, ChallengeViewModelFactory())[ChallengeViewModel::class.java].statusLiveData.value = true
        idle()
        return run to run.supportFragmentManager.findFragmentById(R.id.fragment_container) as ChallengeFragment
    }

    private fun text(page: ChallengeFragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun tapsCountThePushUpsPastTheRecordsAndFinishSavesTheRunForTheResultScreen() {
        val (run, page) = runPage(600003L)
        // With no taps the hint shows 12. After 13 taps, past 12, it shows 20. After 21 taps, past
        // both records, the new-record label appears.
        assertEquals("Latest result 12", text(page, R.id.tv_record_status) + " " + text(page, R.id.tv_record_count))
        val click = page.requireView().findViewById<View>(R.id.view_click)
        repeat(13) { click.performClick() }
        idle()
        assertEquals("13", text(page, R.id.tv_count))
        assertEquals("Latest result 20", text(page, R.id.tv_record_status) + " " + text(page, R.id.tv_record_count))
        repeat(8) { click.performClick() }
        idle()
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.tv_new_record).visibility)

        page.requireView().findViewById<View>(R.id.tv_finish).performClick()
        idle()
        // Finish saves the 21 taps as exerciseTime, which getWorkout now returns for 600003.
        assertEquals(21, WorkoutRepository.getWorkout(600003L)?.exerciseTime)
        val result = shadowOf(run).nextStartedActivity
        assertEquals(ChallengeResultActivity::class.java.name, result.component!!.className)
        assertEquals(21, result.getIntExtra(ChallengeResultActivity.ARG_RESULT, 0))
        // The result gets the run's count of 21 and the best before it, 20.
        assertEquals(20, result.getIntExtra(ChallengeResultActivity.ARG_BEST, 0))
        assertTrue(run.isFinishing)
    }

    @Test
    fun theSquatsAreCountedFromTheAccelerometer() {
        val (_, page) = runPage(600002L)
        // Each built event carries only a z reading, on an accelerometer sensor.
        fun accel(z: Float): SensorEvent = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(floatArrayOf(0f, 0f, z)).build()
        // Each rep is a z reading of 14 followed by one of 8. The 550 ms real sleep spaces the two
        // reps apart before the count of 2 is read.
        repeat(2) {
            page.sensorListener!!.onSensorChanged(accel(14f))
            page.sensorListener!!.onSensorChanged(accel(8f))
            Thread.sleep(550)
        }
        idle()
        assertEquals("2", text(page, R.id.tv_count))
    }

    @Test
    fun theAccelerometerIsHeardAgainWhenTheRunComesBackToTheFront() {
        val (run, page) = runPage(600002L)
        val sensors = shadowOf(run.getSystemService(SensorManager::class.java))
        // Pausing must unregister the page's listener and resuming must register the same object
        // again.
        runController.pause()
        assertFalse(sensors.hasListener(page.sensorListener))
        runController.resume()
        assertTrue(sensors.hasListener(page.sensorListener))
    }

    @Test
    fun aPressTheSystemCancelsIsTakenBackAsAQuickRelease() {
        val (_, page) = runPage(600005L)
        val press = page.requireView().findViewById<View>(R.id.view_long_press_fg)
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // A cancel straight after the down must leave the count unstarted and no timer on the
        // progress view.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        assertFalse(page.countStarted)
        assertNull(page.challengeProgressView.timer)
    }

    @Test
    fun theKegelIsHeldAndReleasedAndItsLinkExplainsTheMuscles() {
        val (run, page) = runPage(600005L)
        val press = page.requireView().findViewById<View>(R.id.view_long_press_fg)
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The held press's clock posts a tick every 10 ms from its own thread: one posted step at a time.
        // idle() would not return while the press's animation runs; a minute, however slow the machine.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        // The loop stops once progress reaches 1 or the minute is over. A posted tick is run when
        // one is queued; otherwise it sleeps so the timer thread can post the next.
        while (page.challengeProgressView.progress < 1 && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        // Only at least 1 is asserted, since the hold's length follows real time.
        assertTrue((WorkoutRepository.getWorkout(600005L)?.exerciseTime ?: 0) >= 1)
        assertEquals(ChallengeResultActivity::class.java.name, shadowOf(run).nextStartedActivity.component!!.className)

        // A second run page for the same challenge is opened to follow the how-to link.
        val (run2, page2) = runPage(600005L)
        page2.requireView().findViewById<View>(R.id.tv_how_to_find).performClick()
        val intro = shadowOf(run2).nextStartedActivity
        assertEquals(ChallengeKegelIntroductionActivity::class.java.name, intro.component!!.className)
        val list = Robolectric.buildActivity(ChallengeKegelIntroductionActivity::class.java, intro).setup().get()
            .findViewById<RecyclerView>(R.id.recycler_view)
        // The list gets no window layout pass here, so it is measured and laid out by hand. The
        // 20000 px height leaves room for every row to bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        assertEquals(3, list.childCount)
        assertEquals("Method 2", list.getChildAt(1).findViewById<TextView>(R.id.tv_method).text.toString())
    }

    @Test
    fun theResultCountsUpToTheRunAndShowsItsGainOverTheBest() {
        val intent = Intent().putExtra(ChallengeResultActivity.ARG_CHALLENGE_ID, 600003L)
            .putExtra(ChallengeResultActivity.ARG_RESULT, 21).putExtra(ChallengeResultActivity.ARG_BEST, 20)
        val result = Robolectric.buildActivity(ChallengeResultActivity::class.java, intent).setup().get()
        val count = result.findViewById<TextView>(R.id.tv_result_count)
        // The count is animated up, so the main looper is run until it reads 21.
        idleUntil { count.text.toString() == "21" }
        assertEquals("21", count.text.toString())
        // 21 less the best of 20 gives +1, with the trailing space the view holds.
        assertEquals("+1 ", result.findViewById<TextView>(R.id.tv_result_diff).text.toString())
        assertEquals("compared to last time", result.binding.tipText.text.toString())
        // A new record: confetti over the screen (ConfettiRunnable), gone after 3.8 s.
        val confetti = result.binding.confettiContainer.getChildAt(0)
        assertEquals(View.VISIBLE, confetti.visibility)
        // Advancing the main looper's clock by 3800 ms runs the confetti's delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3800))
        assertEquals(View.GONE, confetti.visibility)
        result.findViewById<View>(R.id.tv_result_again).performClick()
        assertEquals(ChallengeActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun shareSendsTheNewRecordMessage() {
        val intent = Intent().putExtra(ChallengeResultActivity.ARG_CHALLENGE_ID, 600003L)
            .putExtra(ChallengeResultActivity.ARG_RESULT, 21).putExtra(ChallengeResultActivity.ARG_BEST, 20)
        val result = Robolectric.buildActivity(ChallengeResultActivity::class.java, intent).setup().get()
        result.findViewById<View>(R.id.tv_result_share).performClick()
        // The share is started through the application, so it is read from the application's
        // shadow rather than the activity's.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("${result.challenge.challengeName}: a new record, 21 reps! Women Workout", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("My challenge with Women Workout", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun doneShowsTheInterstitialTheCardLoadedAndGoesOnOnceBackElseClosesAtOnce() {
        // No result or best extras are passed; only the Done flow is checked.
        val intent = Intent().putExtra(ChallengeResultActivity.ARG_CHALLENGE_ID, 600003L)
        val controller = Robolectric.buildActivity(ChallengeResultActivity::class.java, intent).setup()
        val result = controller.get()
        InterstitialAdManager.getInstance().loadAd(result)
        result.binding.doneButton.performClick()
        // With a loaded ad, Done shows it and keeps the screen open.
        assertTrue(InterstitialAdManager.getInstance().shown && !result.isFinishing)
        assertTrue(AppSp.challengeLastShowAdTime > 0)
        // Pausing and resuming, as leaving for the ad and coming back would, makes the screen
        // finish.
        controller.pause().resume()
        assertTrue(result.isFinishing)

        // A second screen, with no new load call, finishes on Done at once.
        val again = Robolectric.buildActivity(ChallengeResultActivity::class.java, intent).setup().get()
        again.binding.doneButton.performClick()
        assertTrue(again.isFinishing)
    }
}
