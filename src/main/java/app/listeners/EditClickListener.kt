/*
 * Switches the plan instruction screen into edit mode on a click: editMode is set to 1 first, so
 * setEditMode then sees the new mode.
 */
package app.listeners

import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl

/** The header's edit icon: the plan's list turns to editing (drag, delete, add). */
class EditClickListener(private val activity: MyPlanInstructionActivityImpl, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.editMode = 1
        activity.setEditMode()
    }
}
