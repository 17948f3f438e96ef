/*
 * Bridges the exercise page base to the names and hooks another version's pages use. Each base
 * method is overridden to call an open hook whose default calls the base's own version, so a
 * subclass overriding a hook replaces that step and gets the old one through super. The properties
 * read and write the base's fields under other names. setupViews adds the coach view, layout
 * tweaks and video count after the base's setup, and a quit event from EventBus calls onQuit.
 */
package action

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.speaker.BaseSpeaker
import app.workout.WorkoutSession
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import com.cylalor.workoutprocesslib.view.ProgressLayout
import com.workout.process.event.QuitExerciseEvent
import lib.modules.video.storage.VideoFiles
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The workout's exercise page (BaseDoActionFragment) under the names another version's pages use: the session is
 * workoutData, the counters timeCount (seconds), tickCount (ticks) and countDown ("3, 2, 1"), the speaker
 * soundHelper; each step of the base goes through the hook of that version (initViews, setupViews with the saved
 * state, refreshProgress, updateCountDown, onActionComplete when the exercise is over, onActionDone for "done",
 * onSkipAction for next, createSpeaker, updateTotalProgress for the top bar, setupActionName), and the page's
 * layout, coach view and video count are set up after the base's views. onQuit runs when the workout is quit.
 */
abstract class BaseActionFragment : BaseDoActionFragment() {

    val statePlaying: Int get() = stateResumed
    val stateStopped: Int get() = stateExit

    var currentState: Int
        get() = state
        set(value) {
            state = value
        }

    val workoutData: WorkoutSession get() = actionData

    var timeCount: Int
        get() = timeProgress
        set(value) {
            timeProgress = value
        }

    var tickCount: Int
        get() = progressCount
        set(value) {
            progressCount = value
        }

    var countDown: Int
        get() = countdownSeconds
        set(value) {
            countdownSeconds = value
        }

    val countDownView: TextView get() = tvCountdown
    val soundHelper: BaseSpeaker get() = actionController
    val progressLayout: ProgressLayout get() = progressBar
    val isTimedAction: Boolean get() = timeAction
    val isVideoCount: Boolean get() = countByTimer

    /** Ticks a repetition lasts when the clock counts them. */
    val countInterval: Int = 4

    val actionProgressBar: ProgressBar? get() = topProgressBar
    val rootLayout: ConstraintLayout get() = mainContainer
    val actionNameView: TextView get() = tvActionName
    val previousButton: View get() = progressPreBtn
    val bottomLayout: View get() = lyProgress

    /** The exercise's video is on the phone. */
    fun hasVideo(): Boolean {
        // False when the page is detached (no context) or there is no current exercise.
        val context = context ?: return false
        val action = actionData?.currentAction() ?: return false
        return VideoFiles.isDownloaded(context, action.actionId.toString())
    }

    /** Paused (its clock and player stop) or going on. */
    fun setPaused(paused: Boolean) {
        // The base's pause or resume runs first; state changes only after it.
        if (paused) {
            pauseAction()
            state = statePaused
        } else {
            resumeAction()
            state = stateResumed
        }
    }

    open fun initViews() {}

    /**
     * Reached from setupViews() with null; an override that skips super skips the base's setup
     * too.
     */
    open fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews()
    }

    open fun hasPreview(): Boolean = true

    open fun supportVideo(): Boolean = false

    open fun getTitle(): String = ""

    open fun initCoachView(group: ViewGroup) {}

    open fun adjustLayout() {}

    open fun startVideoCount() {}

    open fun onQuit() {}

    /**
     * Inside a hook's override, call its super version: calling the base's name, here
     * updateProgress(), comes back to this hook and recurses without end.
     */
    open fun refreshProgress() = super.updateProgress()

    open fun updateCountDown(count: Int) = super.showCountDown(count)

    open fun onActionComplete() = super.finishAction()

    open fun onActionDone() = super.onClickFinish()

    open fun onSkipAction() = super.onClickNext()

    open fun onCountDownFinished() = showDebugTip()

    open fun createSpeaker(): BaseSpeaker = super.createProgressProvider()

    open fun updateTotalProgress(bar: ProgressBar?, group: ViewGroup?) = super.initTopProgress(bar, group)

    open fun setupActionName() = super.setActionName()

    override fun bindViews() {
        super.bindViews()
        // After super, so the base's views are bound before the subclass's initViews uses them.
        initViews()
    }

    override fun setupViews() {
        setupViews(null)
        // Without workout data the coach view, layout and video count are skipped; the base setup
        // above has still run.
        if (!isDataReady()) return
        initCoachView(mainContainer)
        adjustLayout()
        // Only a counted exercise, not a timed one, starts the video count.
        if (!timeAction) startVideoCount()
    }

    override fun updateProgress() = refreshProgress()

    override fun showCountDown(seconds: Int) = updateCountDown(seconds)

    override fun finishAction() = onActionComplete()

    override fun onClickFinish() = onActionDone()

    override fun onClickNext() = onSkipAction()

    override fun createProgressProvider(): BaseSpeaker = createSpeaker()

    override fun initTopProgress(progressBar: ProgressBar?, container: ViewGroup?) = updateTotalProgress(progressBar, container)

    override fun setActionName() = setupActionName()

    /**
     * EventBus delivers the quit event on the main thread, so onQuit may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitExerciseEvent(event: QuitExerciseEvent) {
        onQuit()
    }
}
