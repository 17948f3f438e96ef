/*
 * Passes the caller's intent through unchanged and wraps the returned result code and data in an
 * ActivityResult.
 */
package app.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class PassThroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent) = input
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
