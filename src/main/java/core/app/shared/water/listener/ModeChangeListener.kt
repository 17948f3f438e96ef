/*
 * Invoked as a callback after the mode changes: refreshes the fragment's mode text, then schedules
 * the reminder.
 */
package core.app.shared.water.listener

import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import lanredor.DrinkModelCenter

/** The reminder mode saved (off, mute, auto): the settings show it and the reminder is turned on or off by it. */
class ModeChangeListener(val fragment: WaterTrackerSettingFragment) : () -> Unit {
    override fun invoke() {
        // requireContext below throws when the fragment is detached, so a late callback stops
        // here.
        if (!fragment.isAdded) return
        fragment.updateReminderModeText()
        DrinkModelCenter.getInstance(fragment.requireContext()).model.scheduleReminder()
    }
}
