package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.AnalyticsHelper

/** Logs an app event with one parameter to the analytics service. */
object EventLogger {
    @JvmStatic
    fun log(context: Context, event: String, key: String, value: String) {
        if (!AnalyticsHelper.isEnabled(context)) return
        try {
            val params = Bundle()
            params.putString(AnalyticsHelper.formatKey(key), AnalyticsHelper.formatValue(value))
            FirebaseAnalytics.getInstance(context).logEvent(AnalyticsHelper.formatKey(event), params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
