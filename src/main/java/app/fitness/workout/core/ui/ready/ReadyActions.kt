/*
 * Small Runnable and click-listener classes, each holding a MyReadyFragment and calling into it,
 * so the page's posted work and button handlers live outside the fragment. Several runnables check
 * isAdded first, because a posted job can run after the fragment has left its activity.
 */
package app.fitness.workout.core.ui.ready

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment

// The ready page's (MyReadyFragment) posted jobs and click handlers.

/** The ring takes its size once laid out. */
class CountDownSetupRunnable(private val fragment: MyReadyFragment) : Runnable {
    override fun run() = fragment.adjustProgressSize()
}

/** After a turn of the screen, the exercise's video goes on. */
class PostResumeRunnable(private val fragment: MyReadyFragment) : Runnable {
    override fun run() = fragment.exerciseVideoView.resume()
}

/** The top bar: how many of the workout's exercises are behind. */
class ProgressBarPostRunnable(private val fragment: MyReadyFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        // Example: 10 actions with currentIndex 3 set the bar to 3 of 10. With no sharedData the
        // bar stays as it was.
        val session = fragment.sharedData ?: return
        fragment.progressBar.max = session.actionList.size
        fragment.progressBar.progress = session.currentIndex
    }
}

/** Keeps the page's controls clear of a display cutout. */
class DecorPostRunnable(private val fragment: MyReadyFragment, private val decorView: View) : Runnable {
    override fun run() {
        // displayCutout exists from API 28; older devices and views without rootWindowInsets keep
        // their padding.
        if (!fragment.isAdded || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val cutout = decorView.rootWindowInsets?.displayCutout ?: return
        // All four sides are replaced by the cutout's safe insets, which are zero on sides that
        // have no cutout.
        fragment.mainContainer?.setPadding(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
    }
}

/** "More": the page's sound settings. */
class MoreClickListener(private val fragment: MyReadyFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.showSoundDialog()
}

/** The exercise's name: its info page. */
class SubTitleClickListener(private val fragment: MyReadyFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.postHelpEvent()
}

/** Turns the screen between portrait and landscape. */
class RotateClickListener(private val fragment: MyReadyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        // Any orientation other than portrait, including undefined, switches to portrait.
        activity.requestedOrientation =
            if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/** The video's speed: the speed sheet, whose answer comes back to the page (request 1001). */
class SpeedClickListener(private val fragment: MyReadyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val action = fragment.sharedData?.currentAction ?: return
        // 1001 is the request code that the fragment's result handling has to match.
        VideoSpeedActivity.start(fragment, 1001, action.actionId, true)
    }
}

/** The video's speed can change where the platform plays at other speeds (Android 6 on). */
class SpeedEnabledInitializer(private val fragment: MyReadyFragment) : () -> Boolean {
    /**
     * M is API 23; a detached fragment also gets false.
     */
    override fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.isAdded
}
