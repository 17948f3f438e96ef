/*
 * Builds intents whose extras come as key-value pairs. Every entry point funnels into buildIntent,
 * which turns the pairs into a Bundle through toBundle, and the start variants hand the result to
 * Context.startActivity.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/** Starts an activity with its extras given as pairs of key and value. */
object ActivityUtil {

    @JvmStatic
    fun buildIntent(context: Context, cls: Class<*>, vararg extras: Pair<String, Any?>): Intent =
        Intent(context, cls).putExtras(toBundle(extras))

    /** The same intent, its extras given as an array (the main screen's IntentFactory). */
    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>, extras: Array<out Pair<String, Any?>>): Intent =
        buildIntent(context, cls, *extras)

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, vararg extras: Pair<String, Any?>) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an activity.
        context.startActivity(buildIntent(context, cls, *extras))
    }

    @JvmStatic
    fun launch(context: Context, cls: Class<*>) = startActivity(context, cls)

    /** The history screens' name for [startActivity]. */
    @JvmStatic
    fun start(context: Context, cls: Class<*>, vararg extras: Pair<String, Any?>) = startActivity(context, cls, *extras)

    private fun toBundle(extras: Array<out Pair<String, Any?>>) = Bundle().apply {
        for ((key, value) in extras) {
            // The typed cases must stay above Serializable: String and the boxed numbers are
            // Serializable too, and this order stores them as typed extras. A null value becomes a
            // null String extra, and any other type throws IllegalArgumentException naming the key
            // and the class.
            when (value) {
                null -> putString(key, null)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is Serializable -> putSerializable(key, value)
                else -> throw IllegalArgumentException("extra $key: ${value.javaClass.name}")
            }
        }
    }
}
