/*
 * Writes each type the picker sheet reports straight into WorkoutSp.instructionType. The listener
 * itself refreshes nothing on screen.
 */
package settings

import app.listeners2.PickerBottomSheet
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity

/** The instruction screen's choice of how exercises are shown, kept in WorkoutSp. */
class InstructionPickListener(private val activity: WorkoutInstructionSettingActivity) : PickerBottomSheet.Listener {
    override fun onPicked(type: Int) {
        WorkoutSp.instructionType = type
    }
}
