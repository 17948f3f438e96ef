/*
 * In both branches the reminder preferences are written before the drink model is called. mode is
 * a mutable ref, so a value set here stays for the next toggle and is seen by whoever else holds
 * the ref.
 */
package listeners

import android.widget.CompoundButton
import app.settings.LanreDorPrefs
import kotlin.jvm.internal.Ref
import lanredor.DrinkModelCenter
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkWaterActivity

/**
 * The add-drink screen's reminder switch: on, the reminder comes back in the mode it had ([mode], auto when it had
 * none) and is turned on; off, its mode is 0 and its alarm cleared.
 */
class NotificationSwitchListener(val mode: Ref.IntRef, val activity: DrinkWaterActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val model = DrinkModelCenter.getInstance(activity).model
        if (isChecked) {
            // Turning on with a stored 0 picks 2 and keeps it in the ref; a stored 1 stays 1.
            if (mode.element == 0) mode.element = 2
            LanreDorPrefs.moduleEnable = true
            LanreDorPrefs.reminderMode = mode.element
            model.scheduleReminder()
        } else {
            // Only the preference becomes 0; the ref keeps its value, so switching back on
            // restores the earlier mode.
            LanreDorPrefs.reminderMode = 0
            model.rescheduleReminder()
        }
    }
}
