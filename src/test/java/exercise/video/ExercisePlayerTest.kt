/*
 * Checks that the exercise player plays a video file that is stored on the device, and that it
 * throws when the file is missing and the download domain has been overwritten. The player is
 * linked to an ActionPlayView that is set as the activity's content before any frames are given to
 * it.
 */
package exercise.video

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.actionplayview.ActionPlayView
import androidx.lifecycle.data.vo.ActionFrames
import lib.modules.video.storage.VideoFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The other version's video player: a video on the phone goes into its view; a missing one needs the download domain (the app sets it at start). */
@RunWith(RobolectricTestRunner::class)
class ExercisePlayerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The new player is passed into the view before the view becomes the content, so the two are
     * linked from the start.
     */
    private val player = ExercisePlayer(activity).also { activity.setContentView(ActionPlayView(activity).apply { setPlayer(it) }) }
    /**
     * The frames hold no images; only the action id is used to find the video.
     */
    private fun frames(id: Int) = ActionFrames(emptyList()).apply { actionId = id }

    @Test
    fun playsTheVideoOnThePhone() {
        // The path comes from the activity, the action id as text and a flag. Writing 16 bytes
        // makes the file exist on disk.
        val file = VideoFiles.fileFor(activity, "12", true)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        player.setFrames(frames(12))
        // Loading is posted to the main looper, so the looper is drained before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.fromFile(file), player.videoView!!.getUri())
        // Once the local file is used, the progress view is hidden.
        assertEquals(View.GONE, player.progressView!!.visibility)
    }

    @Test
    fun aMissingVideoNeedsTheDownloadDomain() {
        val domain = VideoConfig.videoDomain
        VideoConfig.videoDomain = ""
        // The try/finally puts the previous domain back even when the assertion fails, because
        // VideoConfig is shared by every test in the process.
        try {
            assertThrows(RuntimeException::class.java) { player.setFrames(frames(13)) }
        } finally {
            VideoConfig.videoDomain = domain
        }
    }
}
