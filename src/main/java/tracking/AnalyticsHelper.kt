package tracking

import android.content.Context

/** Analytics event names and values within the analytics service's limits. */
object AnalyticsHelper {
    /** Analytics is on unless turned off in the app's analytics settings. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("analytics_sp", Context.MODE_PRIVATE).getBoolean("enabled", true)

    /** Event and parameter names: at most 40 characters, letters, digits and underscores. */
    @JvmStatic
    fun formatKey(key: String): String = key.replace(Regex("[^A-Za-z0-9_]"), "_").take(40)

    /** Parameter values: at most 100 characters. */
    @JvmStatic
    fun formatValue(value: String): String = value.take(100)
}
