/*
 * Receives the index picked in one of the water settings' option lists and writes it into
 * LanreDorPrefs according to kind. It then refreshes the fragment's texts, but only while the
 * fragment is still attached.
 */
package unnamed

import analytics.EventLogger
import app.common.base.ui.utils.ActivityUtils
import app.settings.LanreDorPrefs
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import lanredor.DrinkModelCenter

/**
 * A pick in the settings' lists: kind 0 the unit (0 ml, 1 fl oz; a new unit sets the target to the unit's first
 * choice, index 0 for ml and 1 for fl oz, as the drink settings do), 1 the daily target, 2 the reminder interval.
 */
class SettingOptionListener(val kind: Int, val fragment: WaterTrackerSettingFragment) : ActivityUtils.OptionListener {
    override fun onResult(which: Int) {
        when (kind) {
            0 -> {
                // Picking the unit already set returns at once, so the target is left alone and no
                // event is logged.
                if (LanreDorPrefs.capacityUnit == which) return
                LanreDorPrefs.capacityUnit = which
                // A unit change also moves the target index: 0 when the new unit is 0, and 1 for
                // any other unit.
                LanreDorPrefs.drinkTargetIndex = if (which == 0) 0 else 1
                EventLogger.log(fragment.context, "drink_unit_set", "item_id", if (which == 0) "ml" else "oz")
            }
            1 -> LanreDorPrefs.drinkTargetIndex = which
            else -> {
                // which indexes fragment.intervals, and the value stored is that entry times 60 *
                // 1000; for example, an entry of 30 stores 1800000.
                LanreDorPrefs.reminderInterval = fragment.intervals[which] * 60 * 1000
                // With no context the reschedule is skipped, but the new interval is already
                // stored.
                fragment.context?.let { DrinkModelCenter.getInstance(it).model.rescheduleReminder() }
            }
        }
        // The prefs are written even for a detached fragment; only the text refresh needs the
        // fragment attached.
        if (!fragment.isAdded) return
        fragment.updateCapacityAndTargetText()
        fragment.updateIntervalText()
    }
}
