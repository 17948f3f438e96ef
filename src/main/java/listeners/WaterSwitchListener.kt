/*
 * Writes the new state into the activity's waterNotifyState first and only then calls
 * onItemChanged(0), so the field already holds 2 or 0 when the activity is told.
 */
package listeners

import android.widget.CompoundButton
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity

/** The daily settings' water reminder switch: on keeps the reminder in its auto mode (2), off turns it off (0). */
class WaterSwitchListener(private val activity: MyDailySettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.waterNotifyState = if (isChecked) 2 else 0
        activity.onItemChanged(0)
    }
}
