/*
 * Checks whether a voice file is already saved by looking for its file name in the app's audio
 * folder.
 */
package audiocache

import android.content.Context
import java.io.File

/** Voice files kept on the phone, under files/audio/<file name>. */
object AudioCache {
    @JvmStatic
    fun isCached(context: Context, url: String, fileName: String): Boolean =
        File(File(context.filesDir, "audio"), fileName).exists()
}
