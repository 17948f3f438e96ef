/*
 * Handles both buttons of the introduction page, chosen by kind. The turn-on path checks that the
 * fragment is still added. It then logs the source, sets the module flag, schedules the reminder
 * through DrinkModelCenter, and opens the goal page with the same source.
 */
package unnamed

import analytics.EventLogger
import android.view.View
import app.settings.LanreDorPrefs
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment
import com.zaldadex.workout.waterplan.fragment.WaterTrackerIntroduceFragment
import lanredor.DrinkModelCenter

/**
 * The water plan introduction's buttons: kind 0 turns water tracking and its reminder on and goes on to the goal
 * page (with the opener's source), kind 1 goes back.
 */
class ActionClickListener(val kind: Int, val fragment: WaterTrackerIntroduceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind != 0) {
            // Kind 1, or any other non-zero kind, only goes back.
            fragment._mActivity.onBackPressed()
            return
        }
        // A late click after detaching stops here, before the fragment's arguments or activity are
        // read.
        if (!fragment.isAdded) return
        // A missing source is logged and passed on as an empty string.
        val from = fragment.arguments?.getString("extra_from") ?: ""
        EventLogger.log(fragment._mActivity, "drink_turnon_click", "item_id", from)
        // The module is enabled before the reminder is scheduled.
        LanreDorPrefs.moduleEnable = true
        DrinkModelCenter.getInstance(fragment._mActivity).model.scheduleReminder()
        // Moves on only after the flag and the reminder are set, passing along the same source.
        fragment.a(WaterTrackerGoalFragment.newInstance(from))
    }
}
