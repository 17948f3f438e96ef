/*
 * Covers handlers on several screens: the notification permission dialog, the exercise page's
 * pause and finish controls, and a challenge card's empty view. Exercise tests save a plan, start
 * ExerciseActivity with the plan's id, and swap in an ExerciseActionFragment as both the current
 * and the challenge fragment. After each test, the activity is torn down and the shared plan store
 * and ad manager are reset, so later tests do not inherit them.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialAdManager
import app.lambda.ExerciseActionFragment
import app.permission.NotificationPermissionHelper
import app.permission.PermissionRequestHolder
import app.strings.StringDecoder
import com.common.util.android.ui.helper.DimenUtils
import com.zaldadex.workout_challenge_helper.activity.ChallengeActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeCardActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The cases of the unnamed dispatchers that the build's screens register (the body measures' are the guide's tests). */
@RunWith(RobolectricTestRunner::class)
class DispatcherCasesTest {
    private var controller: ActivityController<ExerciseActivity>? = null

    @After
    fun clear() {
        controller?.pause()?.stop()?.destroy()
        MyPlanDataHelper.savePlansJson("")
        InterstitialAdManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Asks for the permission and returns the dialog that Robolectric last saw shown.
     */
    private fun askForThePermission(host: AppCompatActivity): Dialog {
        NotificationPermissionHelper.requestPermission(host, PermissionRequestHolder(host), false)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun thePermissionDialogsAllowOpensTheSettingsAndItsCancelOnlyCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val first = askForThePermission(host)
        first.findViewById<View>(R.id.btn_allow_permission).performClick()
        assertTrue(NotificationPermissionHelper.requested)
        assertFalse(first.isShowing)
        assertTrue(NotificationPermissionHelper.settingsOpened)

        val second = askForThePermission(host)
        second.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(second.isShowing)
        // Both flags were true after the first dialog, so their being false shows that the second
        // request or its cancel clears them.
        assertFalse(NotificationPermissionHelper.requested)
        assertFalse(NotificationPermissionHelper.settingsOpened)
    }

    private fun exercisePage(): Pair<ExerciseActivity, ExerciseActionFragment> {
        // The plan's id, −5, is the same value as the long extra given to the activity below.
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L,
            mutableListOf(ActionListVo(1, 5, "s"), ActionListVo(2, 10, "")), false))
        val context = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(ExerciseActivity::class.java,
            Intent(context, ExerciseActivity::class.java).putExtra(StringDecoder.decode("", ""), -5L)).setup()
        val screen = controller!!.get()
        // Runs the main looper so the activity's first fragment is in place before it is replaced.
        idle()
        val page = ExerciseActionFragment()
        DimenUtils.switchFragment(screen.supportFragmentManager, screen.currentFragment, page, true, 0)
        // Both references must point at the new page, since the screen reads its current fragment
        // from currentFragment.
        screen.currentFragment = page
        screen.challengeFragment = page
        // Runs the main looper again to commit the fragment swap before the page's view is used.
        idle()
        return screen to page
    }

    @Test
    fun theThirdExercisePagesPauseBackgroundEndsTheExercise() {
        val (screen, page) = exercisePage()
        page.requireView().findViewById<View>(R.id.view_bg_pause_btn).performClick()
        idle()
        // Pressing pause on the background ends the exercise the same way finishing does, leaving
        // the rest page shown.
        assertTrue(screen.currentFragment is MyRestFragment)
    }

    @Test
    fun theThirdExercisePagesFinishButtonEndsTheExercise() {
        val (screen, page) = exercisePage()
        page.requireView().findViewById<View>(R.id.btn_finish).performClick()
        idle()
        assertTrue(page.isFinished)
        assertTrue(screen.currentFragment is MyRestFragment)
    }

    @Test
    fun aChallengeCardWithoutRecordsOpensItsChallengeFromItsEmptyView() {
        val card = Robolectric.buildActivity(ChallengeCardActivity::class.java,
            Intent().putExtra("ARG_CHALLENGE_ID", 600002L)).setup().get()
        idle()
        val list = card.findViewById<RecyclerView>(R.id.recycler_view)
        // RecyclerView only creates and binds its item views during layout, so without measure and
        // layout the empty view's button could not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewById<View>(R.id.tv_btn_challenge_first).performClick()
        val run = shadowOf(card).nextStartedActivity
        assertEquals(ChallengeActivity::class.java.name, run.component!!.className)
        // The challenge is started with the card's own id, 600002.
        assertEquals(600002L, run.getLongExtra("ARG_CHALLENGE_ID", 0L))
    }
}
