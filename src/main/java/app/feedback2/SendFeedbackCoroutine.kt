/*
 * Sends the same mail as FeedbackSender, but suspends in the caller's coroutine instead of
 * launching in GlobalScope.
 */
package app.feedback2

import android.content.Context
import android.net.Uri
import feedback.FeedbackMailer

suspend fun sendFeedbackCoroutine (context: Context, subject: String, uris: ArrayList<Uri>): Unit {
    FeedbackMailer.send(
        context,
        subject,
        FeedbackInfo.buildDeviceInfo(),
        uris,
        includeAllLogs = true
    )
}
