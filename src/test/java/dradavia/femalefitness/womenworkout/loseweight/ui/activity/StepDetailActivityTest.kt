/*
 * Checks the step screen under Robolectric: the steps card filled from a step update sent while
 * the screen runs, the goal dialog reached from the toolbar menu, and the guide menu entry when
 * the cache holds a damaged archive. Step settings are put into AppSp before the screen is built,
 * so they are in place when it starts.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Looper
import android.widget.Button
import android.widget.NumberPicker
import app.steps.StepUtils
import com.bumptech.glide.f_2
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView
import dradavia.femalefitness.womenworkout.loseweight.view.StepGoalDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The step screen: today's steps against the goal as the counter sends them, and the goal set from its menu. */
@RunWith(RobolectricTestRunner::class)
class StepDetailActivityTest {
    @Test
    fun showsTodaysStepsAgainstTheGoalAndSetsANewGoal() {
        // no day counted yet: the weeks' list reads its days through a hidden date pattern, which comes out empty
        f_2.b(RuntimeEnvironment.getApplication())
        AppSp.hasOpenStep = true
        AppSp.hasStepPaused = false
        AppSp.stepGoal = 6000
        val activity = Robolectric.buildActivity(StepDetailActivity::class.java).setup().get()
        // 3000 is the count the card shows as today's steps; the update goes through the main
        // looper, hence the idle after it.
        StepUtils.sendStepUpdate(activity, 3000, 1500, 110.0, 2.0, false, false, false)
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.findViewById<DailyStepView>(R.id.stepCardView)
        // The card shows the count with a trailing space and the goal as "/6000 steps".
        assertEquals("3000 ", card.currentStepText.text.toString())
        assertEquals("/6000 steps", card.totalStepText.text.toString())

        activity.toolbar!!.menu.performIdentifierAction(R.id.action_step_goal, 0)
        val dialog = ShadowDialog.getLatestDialog() as StepGoalDialog
        dialog.findViewById<NumberPicker>(R.id.np_goal)!!.value = 14 // 8,000 steps
        // Setting the goal writes AppSp.stepGoal and redraws the same card without a new step
        // update.
        dialog.findViewById<Button>(R.id.btn_set)!!.performClick()
        assertEquals(8000, AppSp.stepGoal)
        assertEquals("/8000 steps", card.totalStepText.text.toString())
    }

    @Test
    fun aGuideArchiveCutShortOpensNoGuidePage() {
        val activity = Robolectric.buildActivity(StepDetailActivity::class.java).setup().get()
        // A one-entry archive is written under the name the guide entry reads from the cache
        // directory.
        val zip = File(activity.cacheDir, "guidance.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("guidance.html"))
            it.write(ByteArray(4096) { i -> (i * 31).toByte() })
        }
        // Keeps only the first 200 bytes of the written archive, so the stored entry is cut short.
        zip.writeBytes(zip.readBytes().copyOf(200))

        activity.toolbar!!.menu.performIdentifierAction(R.id.action_trouble_shooting, 0)
        // With the archive cut short, the guide menu item starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
