/*
 * Callbacks for the plan instruction screen, each holding the activity. They read and change the
 * shared list in planedit.PlanEditCache.selectedActions and then ask the activity to refresh its
 * header and edit menu, or to switch its toolbar or mode.
 */
package app.listeners3

import android.view.View
import app.guide.ExerciseInfoFragment
import com.google.android.material.appbar.AppBarLayout
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import kotlin.math.abs

/** Leaving with unsaved changes: the first commit's app.plan.PlanSaveCallback. */
typealias ExitConfirmListener = app.plan.PlanSaveCallback

/** Posted once the header is in the list: the header and the toolbar take the screen's current mode. */
class HeaderRunnable(private val activity: MyPlanInstructionActivityImpl) : Runnable {
    override fun run() {
        activity.setEditMode()
    }
}

/** The exercise info's saved time goes into the plan's list, and the header's totals follow. */
class InfoFragmentListener(private val activity: MyPlanInstructionActivityImpl) : ExerciseInfoFragment.OnResultListener {
    override fun onResult(groupIndex: Int, actionId: Int, time: Int) {
        // An index outside the list gives null, and the listener ends here without refreshing
        // anything.
        val action = planedit.PlanEditCache.selectedActions.getOrNull(groupIndex) ?: return
        // The time changes only when the action at that index still has the reported id, so a
        // shifted list keeps its times; the header and menu refresh either way.
        if (action.actionId == actionId) action.time = time
        activity.updateHeader()
        activity.updateEditMenu(true)
    }
}

/** The toolbar menu: the first commit's app.plan.PlanInstructionMenuListener. */
typealias MenuItemClickListener = app.plan.PlanInstructionMenuListener

/** The toolbar turns light once the header has scrolled up past [offset] pixels of its end, dark again below. */
class OffsetListener(private val offset: Int, private val activity: MyPlanInstructionActivityImpl) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (activity.editMode != 0) return
        // totalScrollRange minus the scrolled distance is what is left before the bar collapses.
        // With a range of 600 and an offset of 100, scrolling 520 leaves 80 and turns the toolbar
        // light, while scrolling 400 leaves 200 and turns it dark. In edit mode the toolbar is
        // left as it is.
        if (appBarLayout.totalScrollRange - abs(verticalOffset) <= offset) activity.applyLightToolbar()
        else activity.applyDarkToolbar()
    }
}

/** "Reset": the edited list goes back to the plan as saved. */
class ResetClickListener(private val activity: MyPlanInstructionActivityImpl) : (View) -> Unit {
    override fun invoke(view: View) {
        // The shared cache is emptied and refilled in place from the plan's actions, so every
        // holder of that same list sees the reset.
        planedit.PlanEditCache.selectedActions.clear()
        planedit.PlanEditCache.selectedActions.addAll(activity.plan.actions)
        // The adapter gets its own copy of the list; with no recycler view, or with another
        // adapter type, the safe cast skips the refresh.
        @Suppress("UNCHECKED_CAST")
        (activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.adapter
            as? com.chad.library.adapter.base.BaseQuickAdapter<androidx.lifecycle.data.vo.ActionListVo, *>)
            ?.setNewData(ArrayList(planedit.PlanEditCache.selectedActions))
        activity.updateHeader()
        activity.updateEditMenu(true)
    }
}

/** Tapping the plan's name asks for a new one (the name dialog); MyPlanNameListener keeps it. */
class TitleClickListener(private val activity: MyPlanInstructionActivityImpl) : (View) -> Unit {
    override fun invoke(view: View) {
        // The dialog starts from the plan's current name.
        app.dialog.NameDialog.show(activity, activity.plan.name, MyPlanNameListener(activity))
    }
}
