package app.support

import android.content.Context
import android.util.Log

/**
 * The app's analytics events. Stands for the analytics service the events went to: here each event
 * is written to the log only.
 */
object AnalyticsTracker {

    const val guideEvent = "new_user_guide_show"

    @JvmStatic
    fun track(context: Context, event: String, value: String) {
        Log.i("AnalyticsTracker", "$event ${context.javaClass.simpleName} $value")
    }
}
