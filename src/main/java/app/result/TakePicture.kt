/*
 * Asks a camera app to save a photo to the given Uri and reports only whether the activity
 * returned RESULT_OK.
 */
package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

open class TakePicture : ActivityResultContract<Uri, Boolean>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    public override fun getSynchronousResult(
            context: Context,
            input: Uri
    ): SynchronousResult<Boolean>? {
        // A picture always requires launching the camera activity.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // The returned intent is ignored, because the image is written to the Uri.
        return resultCode == Activity.RESULT_OK
    }
}
