/*
 * Shares one preferences object and its editor as static fields, null until set.
 */
package ads.revenue

import android.content.SharedPreferences

/** The preferences (and their editor) where AdRevenueReporter adds up ad revenue, opened on first use. */
object SharedPrefsHolder {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null
}
