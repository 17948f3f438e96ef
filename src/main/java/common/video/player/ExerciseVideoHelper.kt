/*
 * Wraps AnimationLoader for one video path, with exercise id 0 and an empty last argument, and
 * shows the video sized to its container.
 */
package common.video.player

import android.app.Activity
import android.view.ViewGroup
import loader.AnimationLoader

/** The video page of a video's address (AnimationLoader, the build's, with no exercise id): start shows it across the container. */
class ExerciseVideoHelper(activity: Activity, videoPath: String?) : AnimationLoader(activity, 0, videoPath, "") {
    /**
     * The width is read at the moment of the call; before the container is laid out, it is 0.
     */
    fun start(container: ViewGroup, callback: LoaderCallback) = show(container, container.width, callback)
}
