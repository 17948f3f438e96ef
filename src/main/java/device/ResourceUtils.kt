/*
 * Loads the frame map once per call and checks each id; an empty list gives true.
 */
package device

import actions.ActionDataLoader
import android.content.Context
import java.io.File

/** Whether the pictures of the given exercises are on the phone: each has frames, and its first frame's file exists. */
object ResourceUtils {
    @JvmStatic
    fun isDownloaded(context: Context, actionIds: List<String>): Boolean {
        val frames = ActionDataLoader.getInstance().loadActionFramesMap(context)
        return actionIds.all { id ->
            val url = frames[id.toIntOrNull()]?.getFrame(0)?.url
            // A non-numeric id or a missing frame URL gives false.
            url != null && File(url).exists()
        }
    }
}
