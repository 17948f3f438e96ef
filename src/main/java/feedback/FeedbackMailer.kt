/*
 * Builds one send-multiple mail intent and starts it on the main thread. The intent holds the
 * user's text, the device details, the optional error log and the attached images. When no mail
 * app is found, the failure is only printed.
 */
package feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.feedback2.ErrorLogger
import dradavia.femalefitness.womenworkout.loseweight.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands a feedback to the mail app: the user's words, the device's details, the app's log and the pictures. */
object FeedbackMailer {
    suspend fun send(context: Context, subject: String, deviceInfo: String, uris: ArrayList<Uri>, includeAllLogs: Boolean) {
        // The whole error log file is read on the calling dispatcher, before the switch to Main,
        // and is appended after a blank line.
        val log = if (includeAllLogs) "\n\n" + ErrorLogger.getErrorLogFile(context).readText() else ""
        // The subject parameter goes into the body text, while the mail subject is the
        // feedback_mail_subject string with the app name. NEW_TASK lets a context that is not an
        // activity start the intent, and GRANT_READ_URI_PERMISSION lets the mail app read the
        // attached uris.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("message/rfc822")
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mail_subject, context.getString(R.string.app_name)))
            .putExtra(Intent.EXTRA_TEXT, subject + "\n\n" + deviceInfo + log)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        withContext(Dispatchers.Main) {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
