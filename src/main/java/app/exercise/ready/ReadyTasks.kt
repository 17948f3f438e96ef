/*
 * Runnables the ready page posts: one sizes the countdown ring, one resumes the exercise video,
 * and one pads the main container by the display cutout's safe insets.
 */
package app.exercise.ready

import android.os.Build
import android.view.View

// The other version's ready page's (ReadyFragment2) posted jobs.

/** The ring takes its size once laid out. */
class CountDownLayoutTask(private val fragment: ReadyFragment2) : Runnable {
    override fun run() = fragment.updateCountDownSize()
}

/** After a turn of the screen, the exercise's video goes on. */
class VideoRestartTask(private val fragment: ReadyFragment2) : Runnable {
    override fun run() = fragment.getExercisePlayView().resume()
}

/** Keeps the page's content clear of a display cutout. */
class TimerFragment(private val decorView: View, private val fragment: ReadyFragment2) : Runnable {
    override fun run() {
        // Cutout insets exist only from Android P; older devices and a detached fragment skip the
        // padding.
        if (!fragment.isAdded || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        // With no insets yet or no cutout, the padding stays as it was.
        val cutout = decorView.rootWindowInsets?.displayCutout ?: return
        fragment.mainContainer?.setPadding(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
    }
}
