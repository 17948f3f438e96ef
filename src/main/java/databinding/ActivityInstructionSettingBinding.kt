/*
 * Looks up the instruction settings views under the layout root in one pass and hands them to the
 * private constructor, so bind is the only way to get one.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import dradavia.femalefitness.womenworkout.loseweight.R

/** The views of layout activity_instruction_setting that the instruction settings screen reads. */
class ActivityInstructionSettingBinding private constructor(
    val root: ConstraintLayout,
    val lyContent: LinearLayout,
    val viewSpace: View,
    val btnDone: TextView,
    val ivVoice1: ImageView,
    val ivVoice2: ImageView,
    val seekbarVoice: SeekBar,
    val switchVoice: SwitchCompat,
    val switchCountingVoice: SwitchCompat,
    val bgEditRestTime: View,
    val tvCountingVoice: TextView,
    val ivSound1: ImageView,
    val ivSound2: ImageView,
    val seekbarSound: SeekBar,
    val switchSound: SwitchCompat,
    val ivLess: ImageView,
    val ivMore: ImageView,
    val tvRoundNum: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ActivityInstructionSettingBinding {
            // The layout's root must itself be a ConstraintLayout; any other root throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            // The arguments are positional and follow the constructor's order. Many share a type
            // (two SeekBars, three SwitchCompats, several ImageViews), so a swapped pair still
            // compiles. Each !! throws NullPointerException, without naming the id, when the view
            // is missing.
            return ActivityInstructionSettingBinding(
                root,
                root.findViewById(R.id.ly_content)!!,
                root.findViewById(R.id.view_space)!!,
                root.findViewById(R.id.btn_done)!!,
                root.findViewById(R.id.iv_voice_1)!!,
                root.findViewById(R.id.iv_voice_2)!!,
                root.findViewById(R.id.seekbar_voice)!!,
                root.findViewById(R.id.switch_voice)!!,
                root.findViewById(R.id.switch_counting_voice)!!,
                root.findViewById(R.id.bg_edit_rest_time)!!,
                root.findViewById(R.id.tv_counting_voice)!!,
                root.findViewById(R.id.iv_sound_1)!!,
                root.findViewById(R.id.iv_sound_2)!!,
                root.findViewById(R.id.seekbar_sound)!!,
                root.findViewById(R.id.switch_sound)!!,
                root.findViewById(R.id.iv_less)!!,
                root.findViewById(R.id.iv_more)!!,
                root.findViewById(R.id.tv_round_num)!!,
            )
        }
    }
}
