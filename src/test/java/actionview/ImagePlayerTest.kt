/*
 * Builds a real activity and loads the first exercise's frames of plan 100001, day 0, into an
 * ActionPlayView driven by an ImagePlayer. It checks that a bitmap shows at once, that a different
 * one replaces it within the first frame's rate, and that the first bitmap is recycled.
 */
package actionview

import actions.ActionDataLoader
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.actionplayview.ActionPlayView
import app.listeners.WorkoutDataHelper
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import host.idleUntil

/** The other version's frames player in its play view: an exercise's frames, the first at once, then the next in turn. */
@RunWith(RobolectricTestRunner::class)
class ImagePlayerTest {
    @Test
    fun showsTheFramesInTurn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val workout = WorkoutDataHelper.loadWorkoutVoOrThrow(ActionDataLoader.stepInstance(), 100001L, 0)
        val frames = workout.actionFramesMap[workout.dataList[0].actionId]!!
        val view = ActionPlayView(activity)
        view.setPlayer(ImagePlayer(activity))
        view.a(frames)

        // The image is expected as the play view's first child.
        val image = view.getChildAt(0) as ImageView
        val first = (image.drawable as BitmapDrawable).bitmap
        assertNotNull(first)
        // the next frame is read on the player's thread, then shown once the first one's time is over
        idleUntil(Duration.ofMillis(frames.getFrame(0).rate.toLong())) { (image.drawable as BitmapDrawable).bitmap !== first }
        assertNotSame(first, (image.drawable as BitmapDrawable).bitmap)
        // The replaced bitmap must be recycled, so a frame's memory is freed once the next one
        // shows.
        assertTrue(first.isRecycled)
    }
}
