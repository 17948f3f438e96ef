/*
 * Turns every analytics call into one debug line in logcat. All overloads fill in a key and end in
 * the four-argument logEvent.
 */
package analytics

import android.content.Context
import android.util.Log

/** Analytics events. Stands for the analytics SDK, which is not in the build: events are logged. */
object EventLogger {
    @JvmStatic
    fun logEvent(context: Context?, event: String?, key: String?, value: String?) {
        // The context is never used; an event "open", key "item_id" and value "3" prints "open
        // item_id=3".
        Log.d("EventLogger", "$event $key=$value")
    }

    /**
     * When no key is given, "item_id" is used.
     */
    @JvmStatic
    fun logEvent(context: Context?, event: String?, value: String?) = logEvent(context, event, "item_id", value)

    @JvmStatic
    fun log(context: Context?, event: String?, key: String?, value: String?) = logEvent(context, event, key, value)

    @JvmStatic
    fun log(context: Context?, event: String?, value: String?) = logEvent(context, event, "item_id", value)

    /**
     * Keys and values are joined separately, so keys [a, b] with values [1, 2] print as "a, b=1,
     * 2".
     */
    @JvmStatic
    fun log(context: Context?, event: String?, keys: Array<String>, values: Array<Any?>) =
        logEvent(context, event, keys.joinToString(), values.joinToString())

    @JvmStatic
    fun sendEvent(context: Context?, event: String?, value: String?) = logEvent(context, event, "item_id", value)

    @JvmStatic
    fun s(event: String?, value: String?) = logEvent(null, event, "item_id", value)
}
