/*
 * Checks whether the local file of every name in a list holds data.
 */
package common

import android.content.Context
import storage.AudioFiles

/** Whether every named exercise video is already on the phone (where the batch download puts it). */
object PermissionUtils {
    @JvmStatic
    fun isAllDownloaded(context: Context, names: List<String>): Boolean = names.all { AudioFiles.localFile(context, it).length() > 0 }
}
