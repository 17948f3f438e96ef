/*
 * Shows a single-choice dialog of counting voice levels with the stored level preselected. A tap
 * stores the new level in WorkoutSp, passes the level's display name to onSelected, and closes the
 * dialog.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R

/** Picks the counting voice's level (-10, -5, 0, 5, 10: the names of R.array.counting_voice_levels), saves it and hands on its name. */
class CountingVoiceSelectDialog(private val context: Context, private val onSelected: (String) -> Unit) {

    private val levels = intArrayOf(-10, -5, 0, 5, 10)

    fun show() {
        val names = context.resources.getStringArray(R.array.counting_voice_levels)
        // A stored level that is not one of the five, such as 3, gives indexOf -1, so index 2
        // (level 0) is preselected.
        val checked = levels.indexOf(WorkoutSp.getCountingVoiceLevel()).takeIf { it >= 0 } ?: 2
        AlertDialog.Builder(context)
            .setTitle(R.string.settings_counting_voice)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                WorkoutSp.setCountingVoiceLevel(levels[which])
                onSelected(names[which])
                dialog.dismiss()
            }
            .show()
    }
}
