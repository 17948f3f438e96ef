/*
 * Gives the ad section name by asking AdUtils for the key "ad_section", with an empty string as
 * the default.
 */
package common

import android.content.Context
import config.AdUtils

object AdSectionProvider {
    /** The ad section (market group) the app runs in, from the ad config; empty when none is set. */
    @JvmStatic
    fun getSectionName(context: Context): String = AdUtils.getConfig("ad_section", "")
}
