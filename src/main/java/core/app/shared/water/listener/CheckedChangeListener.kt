/*
 * Handles the further-reminders switch: the new state is written to LanreDorPrefs, then the model
 * from DrinkModelCenter, for the switch's context, reschedules the reminder.
 */
package core.app.shared.water.listener

import android.widget.CompoundButton
import app.settings.LanreDorPrefs
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import lanredor.DrinkModelCenter

/** The settings' "further reminders" switch: reminders go on after the goal is reached, or not. */
class CheckedChangeListener(val fragment: WaterTrackerSettingFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        LanreDorPrefs.furtherReminder = isChecked
        // Runs on every toggle, on or off, after the preference is stored.
        DrinkModelCenter.getInstance(buttonView.context).model.rescheduleReminder()
    }
}
