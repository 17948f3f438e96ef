/*
 * Holds drink reminder factors, a daily target and a keeper switch, which Gson reads and writes
 * under the keys in their SerializedName annotations rather than the property names.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class DrinkConfig(
    @SerializedName("drink_before_factor")
    var beforeFactor: Double = 0.2,
    @SerializedName("drink_protect_factor")
    var protectFactor: Double = 0.45,
    @SerializedName("drink_after_factor")
    var afterFactor: Double = 0.8,
    @SerializedName("drink_alert_max_factor")
    var alertMaxFactor: Int = 1,
    @SerializedName("drink_targt")
    var drinkTarget: Int = 8,
    @SerializedName("drink_keeper_enable")
    var keeperEnable: Boolean = false,
)
