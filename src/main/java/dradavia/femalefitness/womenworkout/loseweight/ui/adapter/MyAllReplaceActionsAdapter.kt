/*
 * Shows the entries of a WorkoutVo's dataList as replacement choices. Each row's name is looked up
 * in the workout's exerciseVoMap by actionId, and its picture comes from
 * MyInstructionAdapter.loadFirstFrame. The row at selectedPosition is painted with the edit
 * highlight and all others are made transparent.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.graphics.Color
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** The exercises one can put in place of another (picture and name); the row at [selectedPosition] is marked. */
class MyAllReplaceActionsAdapter(private val workout: WorkoutVo) :
    BaseQuickAdapter<ActionListVo, BaseViewHolder>(R.layout.item_replace_action, workout.dataList),
    LifecycleObserver {

    /**
     * -1 leaves every row unmarked; a new value shows only on rows bound afterwards.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        // An actionId with no entry in exerciseVoMap, or an entry whose name is null, shows an
        // empty name instead of failing.
        helper.setText(R.id.tv_action_name, workout.exerciseVoMap[item.actionId]?.name ?: "")
        MyInstructionAdapter.loadFirstFrame(helper.getView(R.id.iv_action), workout, item.actionId)
        helper.itemView.setBackgroundColor(
            if (helper.adapterPosition == selectedPosition) helper.itemView.context.getColor(R.color.edit_highlight)
            else Color.TRANSPARENT
        )
    }
}
