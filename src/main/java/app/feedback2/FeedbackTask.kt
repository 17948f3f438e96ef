/*
 * Copies ErrorLogger's log file into a file under DrawUtils.getCacheDirPath, then reports the
 * outcome to the callback.
 */
package app.feedback2

import android.content.Context
import app.strings.StringDecoder
import java.io.File

/** Puts the app's log where FeedbackSender attaches it from, then tells the callback how that went. */
class FeedbackTask(private val context: Context, private val callback: Callback) {

    interface Callback {
        fun onSuccess()

        fun onFailed(message: String)
    }

    fun execute() {
        try {
            // Any exception goes to onFailed as its toString text, including a missing log or one
            // thrown by onSuccess itself.
            File(DrawUtils.getCacheDirPath(context) + StringDecoder.c("", "")).writeBytes(ErrorLogger.getErrorLogFile(context).readBytes())
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onFailed(e.toString())
        }
    }
}
