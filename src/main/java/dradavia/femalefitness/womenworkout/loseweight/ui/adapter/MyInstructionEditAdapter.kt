/*
 * Binds the actions of a workout being edited into draggable rows. The adapter's data is the
 * workout's own dataList, so a drag reorders that list in place. Names and frames are looked up by
 * each item's actionId, so they move with their items. Amount text and picture reuse
 * MyInstructionAdapter's helpers.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.graphics.Color
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The exercises of the workout being edited (the workout's own list, so drags reorder it): picture, name,
 * seconds or repetitions and a drag handle (R.id.ly_bar); the row at [highlightedPosition] (a replaced one) is marked.
 */
class MyInstructionEditAdapter(private val workout: WorkoutVo) :
    BaseItemDraggableAdapter<ActionListVo, BaseViewHolder>(R.layout.item_workout_edit_action, workout.dataList),
    LifecycleObserver {

    /**
     * -1 marks nothing. A new value only shows on rows that are bound again afterwards.
     */
    var highlightedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        helper.setText(R.id.tv_action_name, workout.exerciseVoMap[item.actionId]?.name ?: "")
        helper.setText(R.id.tv_action_num, MyInstructionAdapter.countText(item))
        MyInstructionAdapter.loadFirstFrame(helper.getView(R.id.iv_action), workout, item.actionId)
        // The adapter position is compared, not the item, so after a drag the highlight stays on
        // the same index, whichever action now sits there.
        helper.itemView.setBackgroundColor(
            if (helper.adapterPosition == highlightedPosition) helper.itemView.context.getColor(R.color.edit_highlight)
            else Color.TRANSPARENT
        )
    }
}
