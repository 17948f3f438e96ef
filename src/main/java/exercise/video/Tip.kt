/*
 * Clears the loading state once the video is showing. The progress and failure views are hidden at
 * once, and the mask and placeholder fade to transparent over 300 ms; a view that is absent is
 * skipped.
 */
package exercise.video

import android.view.View

/** The player's video is in: its mask and placeholder fade away and the progress goes. */
class Tip(private val player: ExercisePlayer) : Runnable {
    override fun run() {
        player.progressView?.visibility = View.GONE
        player.failView?.visibility = View.GONE
        player.maskView?.animate()?.alpha(0f)?.setDuration(300)?.start()
        player.placeHolderView?.animate()?.alpha(0f)?.setDuration(300)?.start()
    }
}
