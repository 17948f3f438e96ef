/*
 * Gives the exercise page base the names another version's exercise page uses. Each base method is
 * overridden to call an open hook whose default calls the base's method through super, so a
 * subclass changes a step by overriding the hook and keeps the old step by calling super on it.
 * Three lifecycle points add hooks of their own: initView after onActivityCreated when the data is
 * ready, startVideoCounter after the base starts its timer, and onExit before the base is
 * destroyed. The PauseScreen pause goes to the base's help action.
 */
package actionbase

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.speaker.BaseSpeaker
import app.workout.WorkoutSession
import app.workout.ui.PauseScreen
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import com.cylalor.workoutprocesslib.view.ProgressLayout

/**
 * The exercise page's base (BaseDoActionFragment) under the names another version's exercise page (ExerciseDoFragment)
 * gives it: the layout (getContentResId), its views (findViews, rootView, titleView, countdownView, prevLayout,
 * bottomLayout), the running workout (workoutData), the page's state (currentState: stateCreated running, stateStopped
 * paused, stateRunning held by a dialog), the clock's counts (stepIndex, elapsedTicks, preCountdown), the exercise's
 * kind (isCountdown timed, isAutoRep counted by the clock), its voice (createSpeaker, voiceHelper), and its start,
 * count-down, pause, resume, next, end and leave (initView, startVideoCounter, onCountdown, setPaused, resumeProgress,
 * goNext, onActionFinish, onExit); its title's tap pauses for the exercise's info (PauseScreen).
 */
abstract class BaseActionFragment : BaseDoActionFragment(), PauseScreen {
    val workoutData: WorkoutSession
        get() = actionData

    val currentState: Int
        get() = state

    val stateCreated: Int
        get() = stateResumed

    val stateStopped: Int
        get() = statePaused

    val stateRunning: Int
        get() = stateExit

    /**
     * These three read and write straight through to the base's counters, so a change here changes
     * the base's clock.
     */
    var stepIndex: Int
        get() = timeProgress
        set(value) {
            timeProgress = value
        }

    var elapsedTicks: Int
        get() = progressCount
        set(value) {
            progressCount = value
        }

    var preCountdown: Int
        get() = countdownSeconds
        set(value) {
            countdownSeconds = value
        }

    /** A timed exercise (its seconds count down), rather than one of repetitions. */
    val isCountdown: Boolean
        get() = timeAction

    /** Repetitions counted by the clock. */
    val isAutoRep: Boolean
        get() = countByTimer

    /**
     * repConfig reads the base's tipSoundOn and speakOptions its isSoundOn, both unchanged.
     */
    val repConfig: Boolean
        get() = tipSoundOn

    fun speakOptions(): Boolean = isSoundOn

    val voiceHelper: BaseSpeaker
        get() = actionController

    val progressLayout: ProgressLayout
        get() = progressBar

    val rootView: ConstraintLayout
        get() = mainContainer

    val titleView: TextView
        get() = tvActionName

    val countdownView: TextView
        get() = tvCountdown

    val prevLayout: View
        get() = progressPreBtn

    val bottomLayout: View
        get() = finishLayout

    /**
     * isReady only tells that the fragment is added, not that its workout data is loaded.
     */
    fun isReady(): Boolean = isAdded

    /** The page shows and plays its video (added and not hidden). */
    fun isVideoMode(): Boolean = isAdded && !isHidden

    /** The page holds still (true) or goes on (false), as while a dialog covers it (on the JVM apart from the page's own isPaused). */
    @JvmName("setPausedState")
    fun setPaused(paused: Boolean) = setExitState(paused)

    /**
     * PauseScreen's pause is answered with the base's help action.
     */
    override fun onPauseAction() = onClickHelp()

    open fun getContentResId(): Int = super.getLayoutId()

    /**
     * As with every pair here, a hook's override must call super.getContentResId(), not
     * getLayoutId(), which would come back to the hook and recurse without end.
     */
    override fun getLayoutId(): Int = getContentResId()

    open fun findViews() = super.bindViews()

    override fun bindViews() = findViews()

    open fun setupExtraLayout(group: ViewGroup) = super.setupContainer(group)

    override fun setupContainer(container: ViewGroup) = setupExtraLayout(container)

    open fun enableDefaultProgress(): Boolean = super.isAutoProgress()

    override fun isAutoProgress(): Boolean = enableDefaultProgress()

    open fun createSpeaker(): BaseSpeaker = super.createProgressProvider()

    override fun createProgressProvider(): BaseSpeaker = createSpeaker()

    open fun onHideCustomView(bar: ProgressBar?, group: ViewGroup?) = super.initTopProgress(bar, group)

    override fun initTopProgress(progressBar: ProgressBar?, container: ViewGroup?) = onHideCustomView(progressBar, container)

    open fun refreshViews() = super.initControlButtons()

    override fun initControlButtons() = refreshViews()

    open fun initTitle() = super.setActionName()

    override fun setActionName() = initTitle()

    open fun onCountdown(countdown: Int) = super.showCountDown(countdown)

    override fun showCountDown(seconds: Int) = onCountdown(seconds)

    /** The help tip's text. */
    open fun helpText(): String = ""

    /** Whether the page is the new style of exercise page. */
    open fun useNewStyle(): Boolean = false

    /** The page is set up (views, data, speaker): its own parts follow. */
    open fun initView(state: Bundle?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After super's setup; without workout data initView is skipped, so a subclass's other
        // steps must not assume it ran.
        if (isDataReady) initView(savedInstanceState)
    }

    /** The workout clock starts (after the exercise's intro): a page that counts by the video starts its own count. */
    open fun startVideoCounter() {}

    override fun startTimer() {
        // Runs after super.startTimer, so the video count begins with the clock already going.
        super.startTimer()
        startVideoCounter()
    }

    open fun resumeProgress() = super.resumeAction()

    override fun resumeAction() = resumeProgress()

    open fun goNext() = super.onClickNext()

    override fun onClickNext() = goNext()

    open fun onActionFinish() = super.finishAction()

    override fun finishAction() = onActionFinish()

    /** The page goes away. */
    open fun onExit() {}

    override fun onDestroy() {
        // onExit runs before super.onDestroy, so a subclass's cleanup comes ahead of the base's.
        onExit()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
