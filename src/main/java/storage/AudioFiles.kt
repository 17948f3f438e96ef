/*
 * Maps an exercise name to its local file and its remote path. localFile creates the parent folder
 * first, so a download can write straight into the file.
 */
package storage

import android.content.Context
import lib.modules.video.storage.VideoFiles
import java.io.File

/** The batch download's files: an exercise's video where the player finds it, and its path on the workout server. */
object AudioFiles {
    @JvmStatic
    fun localFile(context: Context, name: String): File = VideoFiles.getFile(context, name).also { it.parentFile?.mkdirs() }

    @JvmStatic
    fun remotePath(name: String): String = "video/$name.mp4"
}
