/*
 * A Runnable that acts only when built with type 0. It picks the video file for the player's
 * gender, from VideoFiles or from the frames' download path plus the action id. It plays the file
 * only when the file exists and is not empty.
 */
package exercise.video

import android.net.Uri
import android.view.View
import androidx.lifecycle.data.vo.ActionFrames
import lib.modules.video.storage.VideoFiles
import java.io.File

/**
 * Case 0: puts the frames' video into the player's view, as loadVideo finds it (the video files, or the download
 * path of downloaded frames): it plays at the player's speed and [onShown] runs; without it the progress shows
 * until the download brings it.
 */
class AdChoices(
    private val player: ExercisePlayer,
    private val frames: ActionFrames,
    private val onShown: Runnable,
    private val type: Int
) : Runnable {
    override fun run() {
        if (type != 0) return
        val isMale = player.isMale()
        val file = if (!frames.isFromDownload) {
            VideoFiles.fileFor(player.context, frames.actionId.toString(), isMale)
        } else {
            // The action id is appended directly to the stored path, so the path ".../w/" with id
            // 12 gives ".../w/12".
            File((if (isMale) frames.manPath else frames.womanPath) + frames.actionId)
        }
        // With no video view the method returns silently, without even showing the progress view.
        val video = player.videoView ?: return
        // A missing or zero-length file shows the progress view and leaves the video unstarted;
        // onShown runs only after start.
        if (!file.exists() || file.length() == 0L) {
            player.progressView?.visibility = View.VISIBLE
            return
        }
        video.setVideoURI(Uri.fromFile(file))
        video.setSpeed(player.playbackSpeed)
        video.start()
        onShown.run()
    }
}
