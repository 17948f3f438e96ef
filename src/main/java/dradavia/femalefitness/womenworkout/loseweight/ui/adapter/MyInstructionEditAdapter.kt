package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Locale

/**
 * The exercises of the workout being edited (the workout's own list, so drags reorder it): picture, name,
 * seconds or repetitions and a drag handle (R.id.ly_bar); the row at [highlightedPosition] (a replaced one) is marked.
 */
class MyInstructionEditAdapter(private val workout: WorkoutVo) :
    BaseItemDraggableAdapter<ActionListVo, BaseViewHolder>(R.layout.item_workout_edit_action, workout.dataList),
    LifecycleObserver {

    var highlightedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        helper.setText(R.id.tv_action_name, workout.exerciseVoMap[item.actionId]?.name ?: "")
        helper.setText(
            R.id.tv_action_num,
            if ("s" == item.unit) String.format(Locale.ENGLISH, "%02d:%02d", item.time / 60, item.time % 60)
            else "x" + item.time
        )
        val frame = workout.actionFramesMap[item.actionId]?.getFrame(0)
        val image = helper.getView<ImageView>(R.id.iv_action)
        if (frame != null) Glide.with(image).load(frame.url).into(image) else image.setImageDrawable(null)
        helper.itemView.setBackgroundColor(
            if (helper.adapterPosition == highlightedPosition) helper.itemView.context.getColor(R.color.edit_highlight)
            else Color.TRANSPARENT
        )
    }
}
