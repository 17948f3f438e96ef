/*
 * FeedbackTask callback that mails feedback through FeedbackMailer with the caller's subject, the
 * device info from FeedbackInfo and the given URIs. On success it first adds a file from the cache
 * directory to the shared uris list, but only if that file exists; on failure it sends the list
 * unchanged. Both paths send in GlobalScope, so no lifecycle holds the mail.
 */
package app.feedback2

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import feedback.FeedbackMailer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.strings.StringDecoder
import java.io.File

class FeedbackSender (
    private val context: Context,
    private val uris: ArrayList<Uri>,
    private val subject: String,
) : FeedbackTask.Callback {

    override fun onSuccess() {
        try {
            val logPath = DrawUtils.getCacheDirPath(context)
            val file = File(logPath + StringDecoder.c("", ""))
            if (file.exists()) {
                // API 24 and above share the file through a content URI
                if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
                    // The authority is the package name plus a decoded suffix and must match a
                    // FileProvider declared for this app, or getUriForFile throws
                    // IllegalArgumentException.
                    val fileUri: Uri = FileProvider.getUriForFile(context, context.packageName + StringDecoder.c("", ""), file)

                    uris.add(fileUri)
                } else {
                    uris.add(Uri.fromFile(file))
                }
            }

            // The try only guards building the attachment; exceptions thrown inside the launched
            // coroutine are not caught here.
            GlobalScope.launch {
                FeedbackMailer.send(
                    context,
                    subject,
                    FeedbackInfo.buildDeviceInfo(),
                    uris,
                    includeAllLogs = true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailed(message: String) {
        GlobalScope.launch {
            FeedbackMailer.send(
                context,
                subject,
                FeedbackInfo.buildDeviceInfo(),
                uris,
                includeAllLogs = true
            )
        }
    }
}
