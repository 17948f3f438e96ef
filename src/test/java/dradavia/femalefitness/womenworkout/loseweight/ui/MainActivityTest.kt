/*
 * Launches MainActivity with chosen intents and checks which tab page shows, where its intents
 * lead, and how the back key behaves with and without an exit ad loaded by AlriDorManager.
 * launch() builds, sets up and records each controller. The @After step takes every recorded
 * screen through pause, stop and destroy and releases the ad manager, since both outlive a test.
 * shownTab asserts that exactly one page is visible and that the bottom bar agrees with it.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutDataDetailActivity
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.widget.TextView
import adrequest.AdRequest
import app.adcallback.AdListener
import app.alridor.AlriDorManager
import app.guide.DashboardFragment
import app.guide.IndexFragment
import app.guide.MeFragment
import androidx.room.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity
import go.NativeAdUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import splash.NavigateTask

/** The main screen: its tabs, its quit dialog and the intents it hands on. Its extras' keys are hidden strings and come
 *  out as "", so one extra under "" is the tab, the screen to open and the page it came from at once. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Replaced by each launch, so newIntent below reaches the latest screen.
     */
    private var controller = Robolectric.buildActivity(MainActivity::class.java)
    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    private fun launch(intent: Intent = Intent()): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        launched.add(controller)
        // Idling lets work the screen posts during start-up finish before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** The tab whose page shows, the others hidden. */
    private fun shownTab(main: MainActivity): Int {
        // The fragments list is indexed like the bottom bar, so the index of the only page that is
        // not hidden is the tab.
        val shown = main.fragment.fragments.indices.filter { !(main.fragment.fragments[it] as androidx.fragment.app.Fragment).isHidden }
        assertEquals(1, shown.size)
        assertEquals(shown[0], main.fragment.bottomBar.currentItemPosition)
        return shown[0]
    }

    /** Step counting off (the default), as another test may leave it: with it on, the dashboard asks at its start for
     *  the step permission, whose hidden name comes out "" and which the platform refuses (README "Main screen"). */
    @Before
    fun stepsOff() {
        AppSp.hasOpenStep = false
    }

    /** The screens closed, so that their dashboards stop hearing the app's events in the next tests. */
    @After
    fun closeTheScreensAndLetTheAdGo() {
        launched.forEach { it.pause().stop().destroy() }
        // release takes an activity, so a bare, unstarted one is built just to pass.
        AlriDorManager.getInstance().release(Robolectric.buildActivity(android.app.Activity::class.java).get())
    }

    @Test
    fun opensOnTheChosenTabAndATapShowsAnotherPastTheSignatureCheck() {
        // Cleared first so that the kill checked below was recorded during this launch.
        ShadowProcess.clearKilledProcesses()
        val main = launch(Intent().putExtra("", 3))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        assertTrue(main.fragment.fragments[3] is MeFragment)
        assertEquals(3, shownTab(main))
        main.fragment.bottomBar.getItem(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.fragment.fragments[0] is DashboardFragment)
        assertEquals(0, shownTab(main))
        // Showing the dashboard tab sets hasShowDailyPage2.
        assertTrue(AppSp.hasShowDailyPage2)
    }

    @Test
    fun backWithAnExitAdShowsTheQuitDialogWhoseButtonClosesTheScreen() {
        val main = launch()
        // Loading a native ad unit makes an exit ad ready, so back shows the quit dialog instead
        // of closing the screen.
        AlriDorManager.getInstance().load(main, "", AdRequest(object : AdListener {}).apply {
            add(mediation.AdRequest(NativeAdUnit::class.java.name))
        }, false, false)

        // onKeyDown returns true, so the key is consumed, and the dialog's card holds one child.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        val dialog = AlriDorManager.getInstance().dialog
        assertTrue(dialog.isShowing)
        assertEquals(1, dialog.cardView.childCount)
        assertFalse(main.isFinishing)

        // The exit button closes both the dialog and the screen, and afterwards no ad is ready.
        dialog.findViewById<TextView>(R.id.ad_exit_tv)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
        assertFalse(AlriDorManager.getInstance().isReady(main))
    }

    @Test
    fun backWithoutAnExitAdLeavesAtOnce() {
        val main = launch()
        // Down and up are both dispatched, as a real key press sends them. With no ad loaded, no
        // dialog shows and the screen finishes.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertNull(AlriDorManager.getInstance().dialog?.takeIf { it.isShowing })
        assertTrue(main.isFinishing)
    }

    @Test
    fun itsIntentsReachTheStepDrinkAndWorkoutDataScreens() {
        // An int extra of 1 starts the step screen, and 2 starts the drink screen.
        assertEquals(StepDetailActivity::class.java.name, shadowOf(launch(Intent().putExtra("", 1))).nextStartedActivity.component!!.className)
        val drink = shadowOf(launch(Intent().putExtra("", 2))).nextStartedActivity
        assertEquals(DrinkDetailActivity::class.java.name, drink.component!!.className)

        val main = launch()
        // A String extra on a new intent opens the workout data screen on pager index 1 and
        // switches to tab 1.
        controller.newIntent(Intent().putExtra("", ""))
        shadowOf(Looper.getMainLooper()).idle()
        val data = shadowOf(main).nextStartedActivity
        assertEquals(MyWorkoutDataDetailActivity::class.java.name, data.component!!.className)
        assertEquals(1, data.getIntExtra("workout_history_detail_pager_index", 0))
        assertTrue(main.fragment.fragments[1] is IndexFragment)
        assertEquals(1, shownTab(main))

        // A Boolean extra starts the pending workout. The pending workout is cleared straight away
        // so it does not reach other tests.
        WorkoutSp.pendingWorkout = Workout(100001L, 2, 0, 0, 0, 0, 0, 0, 0.0)
        controller.newIntent(Intent().putExtra("", true))
        val workout = shadowOf(main).nextStartedActivity
        WorkoutSp.pendingWorkout = null
        assertEquals(ExerciseActivity::class.java.name, workout.component!!.className)
        assertEquals(1, shownTab(main))
    }

    @Test
    fun theSplashsRouteForAReturningUserOpensTheMainScreen() {
        AppSp.isNewUser = false
        AppSp.hasGuideComplete = true
        // Only create() runs, so NavigateTask is run by hand. For a returning user who finished
        // the guide, it opens MainActivity, which lands on tab 1 with four tabs.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        NavigateTask(splash).run()
        val main = launch(shadowOf(splash).nextStartedActivity)
        assertEquals(1, shownTab(main))
        assertEquals(4, main.fragment.bottomBar.childCount)
    }
}
