/*
 * Binds a list of ExerciseVo items into item_replace_action rows. Each row shows the exercise
 * name, and the row whose adapter position equals selectedPosition gets the edit highlight colour.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.graphics.Color
import androidx.lifecycle.LifecycleObserver
import app.exercise.ExerciseVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** The exercise library: every exercise by name; the row at [selectedPosition] is marked. */
class MyAllActionsAdapter(actions: List<ExerciseVo>) :
    BaseQuickAdapter<ExerciseVo, BaseViewHolder>(R.layout.item_replace_action, actions), LifecycleObserver {

    /**
     * -1 matches no row, so nothing is marked at first. Changing this value does not rebind rows
     * by itself.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ExerciseVo) {
        helper.setText(R.id.tv_action_name, item.name ?: "")
        // Recycled row views keep their old background, so the transparent branch clears a
        // highlight left by an earlier binding.
        helper.itemView.setBackgroundColor(
            if (helper.adapterPosition == selectedPosition) helper.itemView.context.getColor(R.color.edit_highlight)
            else Color.TRANSPARENT
        )
    }
}
