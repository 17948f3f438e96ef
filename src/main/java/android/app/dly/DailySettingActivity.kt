/*
 * Exposes the app's settings screen under the daily library's class name, so saving becomes
 * saveAndClose.
 */
package android.app.dly

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity

/**
 * The daily settings as the daily library names them (its router's getDailySettingIntent opens this screen): the
 * app's settings screen, MyDailySettingActivity, whose save is saveAndClose.
 */
open class DailySettingActivity : MyDailySettingActivity() {

    /**
     * Only forwards to the app's saveSettings.
     */
    fun saveAndClose() = saveSettings()

    companion object {
        /** The request code the dashboards open the settings with. */
        const val dialogId = 3
    }
}
