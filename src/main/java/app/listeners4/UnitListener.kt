/*
 * Handles a unit picked in the general settings screen. It shows the chosen name in the unit row,
 * saves the weight unit, and writes the row back so the group redraws it.
 */
package app.listeners4

import app.listeners2.UnitPickerListener2
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import branodor.HealthPrefs
import com.zj.lib.setting.view.ItemDescriptor as SwitchItem
import dradavia.femalefitness.womenworkout.loseweight.R

internal class UnitListener(private val activity:GeneralSettingsActivity):UnitPickerListener2{
  /** The screen, under the name of the other version's unit sheet (UnitSetDialog). */
  val host: GeneralSettingsActivity get() = activity

  override fun onSelect(value: Int, valueName: String) {
    val item = activity.settingsBinding().generalSettingsGroup.getItem(R.id.me_general_unit) as SwitchItem
    item.valueText = valueName
    // The value is saved before setItem, so the row is redrawn only after the new unit is stored.
    HealthPrefs.changeWeightUnit(value)
    activity.settingsBinding().generalSettingsGroup.setItem(R.id.me_general_unit, item)
  }

  override fun onCancel() {
  }
}
