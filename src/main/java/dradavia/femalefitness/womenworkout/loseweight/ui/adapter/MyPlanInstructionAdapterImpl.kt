/*
 * A draggable list of the actions in a user's own plan. Its data is the given workout's dataList,
 * or a fresh empty list when none is given. setWorkoutVo later swaps only the source used for name
 * lookups, not the list the adapter holds. Each row binds a name, an amount and a delete icon that
 * is reported as a child click.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Locale

/**
 * The exercises of an own plan being made or edited: name, seconds or repetitions, a drag handle
 * (R.id.select_rl) and a delete button (R.id.delete_iv, a child click); names come from [workout], whose list it
 * edits in place (the screens compare it with the plan as saved).
 */
class MyPlanInstructionAdapterImpl(private var workout: WorkoutVo? = null, @JvmField var editMode: Int = 0) :
    BaseItemDraggableAdapter<ActionListVo, BaseViewHolder>(
        R.layout.item_my_plan_action, workout?.dataList ?: ArrayList()
    ), LifecycleObserver {

    /**
     * Replaces the workout used for names and rebinds every row; the adapter's data list is not
     * replaced here.
     */
    fun setWorkoutVo(workoutVo: WorkoutVo) {
        workout = workoutVo
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        // Any missing link (no workout, no exercise for the actionId, no name) shows an empty
        // name.
        helper.setText(R.id.tv_action_name, workout?.exerciseVoMap?.get(item.actionId)?.name ?: "")
        // Same format as MyInstructionAdapter.countText: 90 with unit "s" gives "01:30", otherwise
        // 10 gives "x10".
        helper.setText(
            R.id.tv_action_num,
            if ("s" == item.unit) String.format(Locale.ENGLISH, "%02d:%02d", item.time / 60, item.time % 60)
            else "x" + item.time
        )
        // Registers the delete icon so a tap on it reaches the adapter's child-click listener with
        // this row's position, separate from the row's item click.
        helper.addOnClickListener(R.id.delete_iv)
    }
}
