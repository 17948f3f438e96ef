/*
 * Handles a confirmed picker value on the profile screen by treating it as a weight in kilograms.
 * It saves the weight with the current time and switches the weight unit. It then rewrites the
 * subtitles of the weight row and the height row and refreshes the settings list once.
 */
package app.listeners4

import com.zaldadex.workout.framework.feature.me.ProfileActivity
import app.listeners2.HeightCallback
import branodor.HealthPrefs
import com.zj.lib.setting.view.ItemDescriptor as SwitchItem
import dradavia.femalefitness.womenworkout.loseweight.R

class HeightListener(private val activity: ProfileActivity, private val viewId: Int) : HeightCallback {

    /** The screen and its weight row, under the names of the other version's weight sheet (WeightSetDialog). */
    val fragment: ProfileActivity get() = activity
    val weightRowId: Int get() = viewId

    override fun onHeightSet(kg: Double, type: Int) {
        // The current time marks when this weight was entered.
        HealthPrefs.saveWeight(kg, System.currentTimeMillis())
        HealthPrefs.changeWeightUnit(type)

        val model = activity.binding.settingView.getItem(viewId) as SwitchItem
        model.subtitle = HealthPrefs.formatWeight(true)

        val heightModel = activity.binding.settingView.getItem(R.id.me_profile_height) as SwitchItem
        heightModel.subtitle = activity.getHeightText()
        activity.binding.settingView.refresh()

    }

    override fun onCancel() {

    }
}
