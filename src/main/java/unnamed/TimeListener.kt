/*
 * Writes the picked hour and minute into the reminder's start prefs (kind 0) or end prefs (any
 * other kind). Then, only while the fragment is attached, it updates the time text and reschedules
 * the reminder.
 */
package unnamed

import app.settings.LanreDorPrefs
import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import lanredor.DrinkModelCenter

/** A reminder time picked in the settings: kind 0 the start of the day's reminders, 1 their end. */
class TimeListener(val kind: Int, val fragment: WaterTrackerSettingFragment) : PCTimePickerDialog.TimeSetListener {
    override fun onTimeSet(hour: Int, minute: Int) {
        if (kind == 0) {
            LanreDorPrefs.reminderStartHour = hour
            LanreDorPrefs.reminderStartMinute = minute
        } else {
            LanreDorPrefs.reminderEndHour = hour
            LanreDorPrefs.reminderEndMinute = minute
        }
        // requireContext below throws on a detached fragment, so this check also guards the
        // reschedule; the prefs are saved either way.
        if (!fragment.isAdded) return
        fragment.updateReminderTimeText()
        DrinkModelCenter.getInstance(fragment.requireContext()).model.rescheduleReminder()
    }
}
