/*
 * A function object that builds a WelmeFenSettingModel from the center's context and profile, so
 * it can be passed to lazy.
 */
package lanredor

import welmefen.WelmeFenSettingModel

class DrinkCenterFactory(
    val center: DrinkModelCenter
) : () -> WelmeFenSettingModel {
    override fun invoke(): WelmeFenSettingModel {
        return WelmeFenSettingModel(center.context, center.profile)
    }
}
