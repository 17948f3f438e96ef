package app.listeners3

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.guide.ExerciseInfoFragment
import com.google.android.material.appbar.AppBarLayout
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import kotlin.math.abs

/** Leaving with unsaved changes: "save" keeps them, "discard" drops them; both close the screen. */
class ExitConfirmListener(private val activity: MyPlanInstructionActivityImpl) {
    fun onSave() {
        activity.saveWorkout()
        activity.finish()
    }

    fun onDiscard() {
        activity.finish()
    }
}

/** Posted once the header is in the list: the header and the toolbar take the screen's current mode. */
class HeaderRunnable(private val activity: MyPlanInstructionActivityImpl) : Runnable {
    override fun run() {
        activity.setEditMode()
    }
}

/** The exercise info's saved time goes into the plan's list, and the header's totals follow. */
class InfoFragmentListener(private val activity: MyPlanInstructionActivityImpl) : ExerciseInfoFragment.OnResultListener {
    override fun onResult(groupIndex: Int, actionId: Int, time: Int) {
        val action = planedit.PlanEditCache.selectedActions.getOrNull(groupIndex) ?: return
        if (action.actionId == actionId) action.time = time
        activity.updateHeader()
        activity.updateEditMenu(true)
    }
}

/** The toolbar menu: R.id.state switches to editing, or saves the edits; R.id.delete deletes the plan. */
class MenuItemClickListener(private val activity: MyPlanInstructionActivityImpl) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.state -> if (activity.editMode == 0) {
                activity.editMode = 1
                activity.setEditMode()
            } else {
                activity.saveWorkout()
                activity.editMode = 0
                activity.setEditMode()
            }
            R.id.delete -> {
                MyPlanDataHelper.deletePlan(activity.plan.id)
                activity.finish()
            }
        }
        return true
    }
}

/** The toolbar turns light once the header has scrolled up past [offset] pixels of its end, dark again below. */
class OffsetListener(private val offset: Int, private val activity: MyPlanInstructionActivityImpl) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (activity.editMode != 0) return
        if (appBarLayout.totalScrollRange - abs(verticalOffset) <= offset) activity.applyLightToolbar()
        else activity.applyDarkToolbar()
    }
}

/** "Reset": the edited list goes back to the plan as saved. */
class ResetClickListener(private val activity: MyPlanInstructionActivityImpl) : (View) -> Unit {
    override fun invoke(view: View) {
        planedit.PlanEditCache.selectedActions.clear()
        planedit.PlanEditCache.selectedActions.addAll(activity.plan.actions)
        @Suppress("UNCHECKED_CAST")
        (activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.adapter
            as? com.chad.library.adapter.base.BaseQuickAdapter<androidx.lifecycle.data.vo.ActionListVo, *>)
            ?.setNewData(ArrayList(planedit.PlanEditCache.selectedActions))
        activity.updateHeader()
        activity.updateEditMenu(true)
    }
}

/** Tapping the plan's name asks for a new one; the plan keeps it and the title shows it. */
class TitleClickListener(private val activity: MyPlanInstructionActivityImpl) : (View) -> Unit {
    override fun invoke(view: View) {
        val input = android.widget.EditText(activity).apply { setText(activity.plan.name) }
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isNotEmpty()) {
                    activity.plan.name = name
                    MyPlanDataHelper.savePlan(activity.plan)
                    (view as? android.widget.TextView)?.text = name
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
