/*
 * Drives the user's own-plan screens under Robolectric. Plans are seeded straight into
 * MyPlanDataHelper, activities are built and set up, and clicks land on views that have been laid
 * out. Results are then read back from the helper's store and from the texts the screens show. A
 * started activity is caught from the shadow's next-started queue and rebuilt from its intent, so
 * a flow such as library, preview and editor is followed one screen at a time. MyPlanDataHelper
 * and PlanEditCache hold static state, so every test starts and ends with both emptied.
 */
package com.zaldadex.workout.mytraining

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanActionsSp
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.recyclerview.widget.RecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyActionPreviewActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyTrainingActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import planedit.PlanEditCache
import host.idleUntil

/** The my-training list, the exercise library and preview, the plan editor and the plan's instruction screen. */
@RunWith(RobolectricTestRunner::class)
class MyTrainingTest {

    /**
     * This runs both before and after each test because the plans and the picked exercises live in
     * static holders that outlive any activity. Without it, a plan saved by one test would appear
     * in the next test's list.
     */
    @Before
    @After
    fun clear() {
        MyPlanDataHelper.savePlansJson("")
        PlanEditCache.selectedActions.clear()
    }

    /**
     * The plan's exercise count is the number of actions passed, and both its times are set to
     * created; e.g. plan(-2L, "Legs", 2L, a, b) stores a plan of two exercises. The plan is saved
     * before it is returned.
     */
    private fun plan(id: Long, name: String, created: Long, vararg actions: ActionListVo) =
        MyTrainingPlan(id, name, actions.size, created, created, actions.toMutableList(), false).also { MyPlanDataHelper.savePlan(it) }

    /** The exercises load on a worker thread and are handed to the main thread. */
    private fun waitFor(done: () -> Boolean) = idleUntil(done = done)

    /**
     * A RecyclerView that was never measured and laid out has no child rows, so getChildAt and
     * findViewHolderForAdapterPosition would return null. An exact 1080 by 4000 pass is tall
     * enough for every row of these short lists.
     */
    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * Texts are gathered depth-first in child order, so a two-plan list reads as name, count,
     * name, count.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun showList(): MyTrainingActivity = Robolectric.buildActivity(MyTrainingActivity::class.java).setup().get()

    private fun list(activity: Activity) = layOut(activity.findViewById(R.id.recyclerView)!!)

    /** Types [name] in the name dialog on show and taps OK. */
    private fun answerName(name: String): AlertDialog {
        // This takes whichever dialog was shown last, so it must be called right after the action
        // that opens the name dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_name)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs the work the OK click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun openPlanScreen(id: Long): MyPlanInstructionActivityImpl {
        // The id goes under the same extra key that the list uses when a plan is tapped, which the
        // first test reads back.
        val screen = Robolectric.buildActivity(MyPlanInstructionActivityImpl::class.java, Intent().putExtra("", id)).setup().get()
        // The adapter is attached only once the exercises arrive from the worker thread.
        waitFor { screen.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter != null }
        return screen
    }

    @Test
    fun theListShowsTheOwnPlansAsStoredAndATappedPlanOpensItsInstructionScreen() {
        plan(-1L, "Arms", 1L, ActionListVo(1, 30, "s"))
        plan(-2L, "Legs", 2L, ActionListVo(2, 10, ""), ActionListVo(5, 12, ""))
        // Plan -3 is saved and then deleted, so it must not be listed. Of the other two, Legs
        // (created 2) is expected above Arms (created 1).
        plan(-3L, "Gone", 3L)
        MyPlanDataHelper.deletePlan(-3L)

        val activity = showList()

        assertEquals(listOf("Legs", "2 exercises", "Arms", "1 exercises"), texts(list(activity)))
        // With plans present, the add block is gone; the next test shows it visible when the list
        // is empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.training_add_ll)!!.visibility)
        // Row 0 is Legs, so the intent it starts must carry -2.
        list(activity).getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MyPlanInstructionActivityImpl::class.java.name, started.component!!.className)
        assertEquals(-2L, started.getLongExtra("", 0L))
    }

    @Test
    fun aNewPlanIsMadeFromTheLibraryNamedSavedAndListed() {
        val activity = showList()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.training_add_ll)!!.visibility)
        activity.findViewById<View>(R.id.training_add_btn)!!.performClick()
        assertEquals(MyAllActionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val library = Robolectric.buildActivity(MyAllActionsActivity::class.java).setup().get()
        waitFor { library.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter != null }
        val rows = list(library)
        assertEquals(listOf("Jumping Jacks", "Squats", "Knee Push-ups", "Plank", "Lunges", "Crunches"), texts(rows))
        // Row 1 is Squats; the cache check further on shows its action id as 2.
        rows.getChildAt(1).performClick()
        library.findViewById<View>(R.id.nextBtn)!!.performClick()
        val preview = shadowOf(library).nextStartedActivityForResult
        assertEquals(MyActionPreviewActivity::class.java.name, preview.intent.component!!.className)

        val previewScreen = Robolectric.buildActivity(MyActionPreviewActivity::class.java, preview.intent).setup().get()
        // The preview's exercise also loads off the main thread, so the test waits for it before
        // reading the count.
        waitFor { previewScreen.exerciseVo != null }
        assertEquals("x10", previewScreen.findViewById<TextView>(R.id.tv_action_num)!!.text.toString())
        // The count starts at 10. One less gives 9, then two more give 11, which save puts into
        // the cache as the time.
        previewScreen.findViewById<View>(R.id.btn_less)!!.performClick()
        assertEquals("x9", previewScreen.findViewById<TextView>(R.id.tv_action_num)!!.text.toString())
        previewScreen.findViewById<View>(R.id.btn_more)!!.performClick()
        previewScreen.findViewById<View>(R.id.btn_more)!!.performClick()
        previewScreen.findViewById<View>(R.id.btn_save)!!.performClick()
        assertEquals(listOf(2 to 11), PlanEditCache.selectedActions.map { it.actionId to it.time })
        val editorIntent = shadowOf(previewScreen).nextStartedActivity
        assertEquals(MyNewPlanEditActivityImpl::class.java.name, editorIntent.component!!.className)

        val editor = Robolectric.buildActivity(MyNewPlanEditActivityImpl::class.java, editorIntent).setup().get()
        // In the editor, triggering the toolbar item R.id.state is what opens the name dialog.
        editor.getToolbar()!!.menu.performIdentifierAction(R.id.state, 0)
        answerName("Legs day")

        val saved = MyPlanDataHelper.getPlans().single()
        assertEquals("Legs day", saved.name)
        // The editor gives a new plan a negative id, the same sign the seeded plans use.
        assertTrue(saved.id < 0)
        assertEquals(listOf(2), MyPlanDataHelper.getPlan(saved.id)!!.actions.map { it.actionId })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // A freshly built list must pick up the plan the editor saved.
        assertEquals(listOf("Legs day", "1 exercises"), texts(list(showList())))
    }

    @Test
    fun theEditorKeepsItsPickedExercisesWhenTheScreenTurns() {
        PlanEditCache.selectedActions.addAll(listOf(ActionListVo(2, 10, ""), ActionListVo(5, 12, "")))
        val editor = Robolectric.buildActivity(MyNewPlanEditActivityImpl::class.java).setup()

        // recreate destroys the activity and creates it again; the picks placed in the cache
        // beforehand must survive that.
        editor.recreate()

        assertEquals(listOf(2, 5), PlanEditCache.selectedActions.map { it.actionId })
    }

    @Test
    fun aPlanIsRenamedAndDeletedThroughThePopUpAndTheListFollows() {
        plan(-1L, "Arms", 1L, ActionListVo(1, 30, "s"))
        plan(-2L, "Legs", 2L, ActionListVo(2, 10, ""))
        val activity = showList()

        // Row 0 is Legs (the newer plan), so the rename applies to plan -2.
        list(activity).getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.rename_tv).performClick()
        answerName("Strong legs")
        assertEquals("Strong legs", MyPlanDataHelper.getActivePlan(-2L)!!.name)
        assertEquals("Strong legs", texts(list(activity)).first())

        // After the rename, row 1 is still Arms, and deleting it leaves only the renamed plan.
        list(activity).getChildAt(1).findViewById<View>(R.id.iv_more).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.delete_tv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Strong legs"), MyPlanDataHelper.getPlans().map { it.name })
        assertEquals(listOf("Strong legs", "1 exercises"), texts(list(activity)))
    }

    @Test
    fun thePlansScreenRenamesItAndSavesItsEditedAndReorderedExercises() {
        plan(-2L, "Legs", 2L, ActionListVo(2, 10, ""), ActionListVo(5, 12, ""), ActionListVo(1, 30, "s"))
        val screen = openPlanScreen(-2L)

        screen.findViewById<View>(R.id.tv_name)!!.performClick()
        answerName("Legs day")
        assertEquals("Legs day", screen.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("Legs day", MyPlanDataHelper.getActivePlan(-2L)!!.name)

        // The first trigger of R.id.state puts the screen into edit mode (editMode 1); the second
        // leaves it (0) and saves.
        screen.toolbar!!.menu.performIdentifierAction(R.id.state, 0)
        assertEquals(1, screen.editMode)
        val rows = list(screen)
        // Exercise rows start at adapter position 1. Dragging 1 onto 2 turns 2, 5, 1 into 5, 2, 1,
        // and deleting position 3 then removes action 1. That leaves 5, 2 with a count of 2.
        screen.adapter.onItemDragMoving(rows.findViewHolderForAdapterPosition(1)!!, rows.findViewHolderForAdapterPosition(2)!!)
        rows.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.delete_iv).performClick()
        screen.toolbar!!.menu.performIdentifierAction(R.id.state, 0)

        assertEquals(0, screen.editMode)
        val saved = MyPlanDataHelper.getActivePlan(-2L)!!
        assertEquals(listOf(5, 2), saved.actions.map { it.actionId })
        assertEquals(2, saved.exerciseCount)
    }

    @Test
    fun leavingThePlansScreenWithChangesAsksAndSaveKeepsThem() {
        plan(-2L, "Legs", 2L, ActionListVo(2, 10, ""), ActionListVo(5, 12, ""))
        val screen = openPlanScreen(-2L)
        screen.toolbar!!.menu.performIdentifierAction(R.id.state, 0)
        // Position 1 holds action 2, so deleting it leaves only action 5 unsaved.
        list(screen).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_iv).performClick()

        // Going back with an unsaved change shows a dialog. Its positive button saves the change
        // and finishes the screen.
        screen.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(listOf(5), MyPlanDataHelper.getActivePlan(-2L)!!.actions.map { it.actionId })
    }

    @Test
    fun thePlansWorkoutStartsFromItsInstructionScreen() {
        plan(-2L, "Legs", 2L, ActionListVo(2, 10, ""))
        val screen = openPlanScreen(-2L)

        screen.findViewById<View>(R.id.btn_start)!!.performClick()

        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ExerciseActivity::class.java.name, started.intent.component!!.className)
        // The workout is started for a result under the request code this test expects.
        assertEquals(23, started.requestCode)
    }

    @Test
    fun aSavedPlansExercisesAreReadBackUnderItsId() {
        plan(-4L, "Arms", 4L, ActionListVo(1, 30, "s"))
        val reader = MyPlanActionsSp(-4L)
        // MyPlanDataHelper keeps the context of the first test's application (its lazy outlives a test): the reader
        // is given the same, as the one application gives both in the app
        val helperContext = MyPlanDataHelper::class.java.getDeclaredField("context").apply { isAccessible = true }.get(null)
        MyPlanActionsSp::class.java.getDeclaredField("context\$delegate").apply { isAccessible = true }.set(reader, helperContext)

        assertEquals(listOf(1), reader.getPlanActions().map { it.actionId })
    }

    @Test
    fun aDeletedPlanLeavesTheListWhileItsRecordAndExercisesStay() {
        plan(-7L, "Core", 7L, ActionListVo(4, 40, "s"))
        // After deletion the plan is missing from getPlans and getActivePlan but still returned by
        // getPlan, with its actions unchanged.
        MyPlanDataHelper.deletePlan(-7L)

        assertTrue(MyPlanDataHelper.getPlans().isEmpty())
        assertNull(MyPlanDataHelper.getActivePlan(-7L))
        assertEquals("Core", MyPlanDataHelper.getPlan(-7L)!!.name)
        assertEquals(listOf(4 to 40), MyPlanDataHelper.getPlan(-7L)!!.actions.map { it.actionId to it.time })
    }
}
