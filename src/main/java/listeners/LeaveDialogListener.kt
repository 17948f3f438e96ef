/*
 * Saves whichever button fires it, since which is never inspected, so the button it is attached to
 * decides when saving happens.
 */
package listeners

import android.content.DialogInterface
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity

/** The daily settings' leave dialog: its positive button saves the changes before leaving. */
class LeaveDialogListener(private val activity: MyDailySettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.saveSettings()
    }
}
