/*
 * Lists a workout's actions for its instruction screen, straight from workoutVo.dataList. convert
 * looks each action up in exerciseVoMap for its name and formats its amount with countText.
 * countText and loadFirstFrame live in the companion, and the edit and replace adapters call them
 * so every list shows amounts and pictures the same way.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Locale

/**
 * The exercises of a workout's instruction screen: each row shows the exercise's first frame, its name, and its
 * seconds (m:ss) or repetitions (x n). [progress] is the day's progress in percent, [round] how many rounds are done.
 */
class MyInstructionAdapter(var workoutVo: WorkoutVo, var progress: Int, var round: Int) :
    BaseQuickAdapter<ActionListVo, BaseViewHolder>(R.layout.item_instruction_action, workoutVo.dataList),
    LifecycleObserver {

    fun updateProgress(progress: Int) {
        this.progress = progress
    }

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        val exercise = workoutVo.exerciseVoMap[item.actionId]
        // A missing exercise or a null name shows as an empty name.
        helper.setText(R.id.tv_action_name, exercise?.name ?: "")
        helper.setText(R.id.tv_action_time, countText(item))
        loadFirstFrame(helper.getView(R.id.iv_action), workoutVo, item.actionId)
    }

    /**
     * In countText, unit "s" means time holds seconds, split into two-digit minutes and seconds,
     * so 75 gives "01:15". Any other unit is a repetition count, so 12 gives "x12". Locale.ENGLISH
     * keeps the digits the same whatever the device language.
     */
    companion object {
        /** The exercise's seconds (m:ss) or repetitions (x n). */
        fun countText(item: ActionListVo): String =
            if ("s" == item.unit) String.format(Locale.ENGLISH, "%02d:%02d", item.time / 60, item.time % 60)
            else "x" + item.time

        /** The exercise's first frame into [image], or none. */
        fun loadFirstFrame(image: ImageView, workout: WorkoutVo, actionId: Int) {
            // An action missing from actionFramesMap yields null here instead of a frame.
            val frame = workout.actionFramesMap[actionId]?.getFrame(0)
            // With no frame the image is cleared, so a recycled ImageView never keeps a previous
            // row's picture.
            if (frame != null) Glide.with(image).load(frame.url).into(image) else image.setImageDrawable(null)
        }
    }
}
