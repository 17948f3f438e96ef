/*
 * Keeps a running total of ad revenue in shared preferences, sends it to Firebase Analytics once
 * it reaches the threshold, then clears it. Preferences and their editor are created lazily and
 * cached in SharedPrefsHolder, so both branches share one instance. A separate helper joins guide
 * settings from AppSp into one dot-separated string.
 */
package ads.revenue

import android.content.Context
import android.os.Bundle
import com.google.android.gms.internal.measurement.zzoj
import com.google.firebase.analytics.FirebaseAnalytics
import ef.Encodable
import encoding.EncoderDefaults
import eo.DebugFlags
import logging.AppLogger
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

object AdRevenueReporter : Encodable {

    fun reportAdRevenue(context: Context, bundle: Bundle) {
        // A Bundle without "value" yields 0.0; the Double is narrowed to Float to match the float
        // kept in preferences.
        val revenue = bundle.getDouble("value").toFloat()

        val tag = SharedPrefsHolder.prefs ?: run {
            SharedPrefsHolder.prefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
            SharedPrefsHolder.prefs
        }
        // An absent cache reads as 0f, so the first call starts the total from this revenue alone.
        val key = tag!!.getFloat("taichiTroasCache", 0f)

        // Example: a cache of 0.004 plus revenue of 0.003 gives 0.007, which is stored; a later
        // 0.005 makes 0.012, which is sent and clears the cache.
        val cumulative = key + revenue
        if (DebugFlags.enabled) {
            AppLogger.getInstance().log("TaiChiHelper admobStatistic last=$key curr=$revenue all=$cumulative")
        }
        // Revenue is accumulated locally and only reported once the total reaches 0.01
        if (cumulative.toDouble() >= 0.01) {
            val data = Bundle()
            data.putDouble("value", cumulative.toDouble())
            data.putString("currency", "")

            FirebaseAnalytics.getInstance(context)
                .logEvent("Total_Ads_Revenue_001", data)

            if (DebugFlags.enabled) {
                val eventPayload = "sendEvent--Total_Ads_Revenue_001 | " + data
                AppLogger.getInstance().log(eventPayload)
            }
            // The editor is made once and reused by later calls; prefs are opened here too in case
            // they were never set.
            if (SharedPrefsHolder.editor == null) {
                if (SharedPrefsHolder.prefs == null) {
                    SharedPrefsHolder.prefs =
                        context.getSharedPreferences("", Context.MODE_PRIVATE)
                }
                SharedPrefsHolder.editor = SharedPrefsHolder.prefs!!.edit()
            }
            val editor = SharedPrefsHolder.editor!!
            // Clearing the cache after logging keeps the same revenue out of the next total.
            editor.putFloat("taichiTroasCache", 0f).apply()
        } else {
            if (SharedPrefsHolder.editor == null) {
                if (SharedPrefsHolder.prefs == null) {
                    SharedPrefsHolder.prefs =
                        context.getSharedPreferences("", Context.MODE_PRIVATE)
                }
                SharedPrefsHolder.editor = SharedPrefsHolder.prefs!!.edit()
            }
            val editor = SharedPrefsHolder.editor!!
            // Below the threshold the new total is kept for the next call to add to.
            editor.putFloat("taichiTroasCache", cumulative).apply()
        }
    }

    /**
     * Joins guideLevel, the order-name list and guideLevel again with dots; levels outside 0..2
     * and order codes other than the four listed become empty strings.
     */
    fun buildSettingsKey(): String {
        val sp = AppSp
        val guideLevel = when (sp.userGuideLevel) {
            0 -> StringDecoder.decode("", "")
            1 -> StringDecoder.decode("", "")
            2 -> StringDecoder.decode("", "")
            else -> ""
        }
        val orderData = sp.userGuideMutiZone
        // Each order entry is converted to Long before matching; a null orderData or orderList
        // leaves orderNames null.
        val orderNames = orderData?.orderList?.iterator()?.let { iterator ->
            buildList {
                while (iterator.hasNext()) {
                    add(
                        when (iterator.next().toLong()) {
                            300003L -> StringDecoder.decode("", "")

                            300000L -> StringDecoder.decode("", "")

                            300001L -> StringDecoder.decode("", "")

                            300002L -> StringDecoder.decode("", "")

                            else -> ""
                        }
                    )
                }
            }
        }
        // Prints "null" when there is no order data
        val orderText = orderNames?.toString()
        val guideLevel2 = when (AppSp.userGuideLevel) {
            0 -> StringDecoder.decode("", "")
            1 -> StringDecoder.decode("", "")
            2 -> StringDecoder.decode("", "")
            else -> ""
        }
        return "$guideLevel.$orderText.$guideLevel2"
    }

    override fun getAnalyticsVersion(): Int {
        val options = EncoderDefaults.defaultConfig
        return zzoj.zzg().toInt()
    }
}
