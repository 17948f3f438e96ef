/*
 * Checks the screen that follows the guide: the plan it picks from the stored level, the workouts
 * order it saves with the chosen zones first, and where its start button, other-plan link and back
 * key lead. The answers are set before each test and the screen is built lazily after them; the
 * controller is kept so that tests can give the window focus, after which the animation runs.
 */
package app.guide

import android.view.View
import android.widget.ListView
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChoosePlanActivity
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import host.idleUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewUserGuideSuccessActivityTest {

    @Before
    fun answers() {
        // Level 2 with the cached and stored orders cleared, so the screen builds the order afresh
        // from the zones 300002 then 300000.
        AppSp.userGuideLevel = 2
        AppSp.userGuideChoosePlan = 0L
        IndexOrderUtil.cachedOrder = null
        IndexOrderUtil.IndexOrderSp.order = null
        AppSp.userGuideMutiZone = IndexOrderData(mutableListOf(300002L, 300000L))
    }

    /**
     * The controller is lazy too, so the screen is built only after answers has reset the stored
     * values.
     */
    private val controller by lazy { Robolectric.buildActivity(NewUserGuideSuccessActivity::class.java).setup() }
    private val activity by lazy { controller.get() }

    @Test
    fun showsThePlanOfTheChosenLevelAndPutsTheChosenZonesFirst() {
        assertEquals("Advanced plan", activity.binding.tvTitle.text.toString())
        assertEquals("30 days", activity.binding.tvLevel.text.toString())
        assertEquals(100003L, AppSp.lastProjectId)
        assertTrue(AppSp.hasGuideComplete)
        // In the expected order the chosen zones 300002 and 300000 lead the 3000xx block in tap
        // order, and the remaining zones follow in ascending order.
        assertEquals(
            listOf(-1L, 100001L, 100002L, 100003L, -2L, 300002L, 300000L, 300001L, 300003L, 300004L, 300005L),
            IndexOrderUtil.IndexOrderSp.order?.orderList
        )
    }

    @Test
    fun startButtonWaitsForItsProgressThenOpensTheMainScreenAndThePlan() {
        activity.binding.tvBtn.performClick()
        // The first tap, before the window has focus, starts no screen.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The animation's asset name is a hidden string and comes out empty: Lottie finds no such asset and
        // by default throws; here the failure is taken in so that the rest of the screen can be tried.
        var animationFailed = false
        activity.binding.lottieView.setFailureListener { animationFailed = true }
        controller.windowFocusChanged(true)
        // Lottie looks for the asset on its own thread: the main looper runs until the failure has come back
        idleUntil(Duration.ofSeconds(5)) { animationFailed }
        assertTrue(animationFailed)
        // Once the animation has ended, here by failing, the plan panel is visible and the next
        // tap goes on.
        assertEquals(View.VISIBLE, activity.binding.lyPlan.visibility)
        activity.binding.tvBtn.performClick()

        // the host hands back the started activities last first: the main screen, then the plan over it
        val plan = shadowOf(activity).nextStartedActivity
        assertEquals(WORKOUT_PLAN_SCREEN, plan.component?.className)
        // The plan screen gets level 2's plan id 100003 under workout_id.
        assertEquals(100003L, plan.getLongExtra("workout_id", 0L))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals("dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity", main.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherPlanLinkOpensTheChooserAndStartsThePickedPlan() {
        activity.binding.lottieView.setFailureListener { }
        controller.windowFocusChanged(true)
        // Advances the main looper by up to five seconds so the animation's failure has come back
        // before the link is tapped.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        activity.binding.bgOtherPlan.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChoosePlanActivity::class.java.name, asked.intent.component?.className)

        // the chooser lists the workouts tab's plans in its order (the guide's zones first): the fourth is arms
        val chooser = Robolectric.buildActivity(ChoosePlanActivity::class.java, asked.intent).setup().get()
        val list = chooser.findViewById<ListView>(R.id.lv_plans)
        assertEquals("Shape up arms", list.adapter.getItem(3))
        list.performItemClick(null, 3, 0)
        assertEquals(300002L, AppSp.userGuideChoosePlan)
        assertTrue(chooser.isFinishing)

        // Hands the chooser's result code and intent back to the success screen, which moves
        // 300002 to index 1 of the order, right after the leading -1, makes it the last project
        // and starts it.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        assertEquals(300002L, IndexOrderUtil.IndexOrderSp.order?.orderList?.get(1))
        assertEquals(300002L, AppSp.lastProjectId)
        assertEquals(300002L, shadowOf(activity).nextStartedActivity.getLongExtra("workout_id", 0L))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backGoesToTheMainScreen() {
        // Back starts the main screen and finishes this one.
        activity.onBackPressed()
        assertEquals(
            "dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity",
            shadowOf(activity).nextStartedActivity.component?.className
        )
        assertTrue(activity.isFinishing)
    }

    private companion object {
        const val WORKOUT_PLAN_SCREEN = "dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity"
    }
}
