/*
 * Handles a confirmed picker value as a height: stores it as a float, switches the height unit,
 * rewrites this row's subtitle and the weight row's subtitle, then refreshes the settings list.
 */
package app.listeners4

import com.zaldadex.workout.framework.feature.me.ProfileActivity
import app.listeners2.HeightPickerListener
import branodor.HealthPrefs
import com.zj.lib.setting.view.ItemDescriptor as SwitchItem
import dradavia.femalefitness.womenworkout.loseweight.R

class WeightListener(private val activity: ProfileActivity, private val viewId: Int) :
        HeightPickerListener {

    override fun onConfirm(d: Double, type: Int) {
        HealthPrefs.setLastInputHeight(d.toFloat())
        HealthPrefs.changeHeightUnit(type)

        val model = activity.binding.settingView.getItem(viewId) as SwitchItem
        model.subtitle = HealthPrefs.formatHeight(true)

        // The weight row's text is rebuilt from the activity too, so one refresh redraws both
        // rows.
        val weightModel = activity.binding.settingView.getItem(R.id.me_profile_weight) as SwitchItem
        weightModel.subtitle = activity.getWeightText()
        activity.binding.settingView.refresh()
    }

    override fun onCancel() {
    }
}
