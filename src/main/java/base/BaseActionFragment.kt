/*
 * Adapts the library's exercise page to a second set of names. Each renamed hook is a pair: the
 * library's method is overridden to call the open method here, and that method's default calls
 * back into the library's super version. A subclass that overrides the new name therefore replaces
 * the library step, and it can still reach the original through super. Properties read the
 * library's fields on every access, and the three counters also write through to them. The added
 * hooks run after the library's work on activity creation and on timer start, and before it on
 * destroy.
 */
package base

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

/**
 * The exercise page's base (BaseDoActionFragment) under the names another version's exercise page (DoActionFragment)
 * gives it: the running workout (workoutHolder), the page's state (playState), the clock's counts (currentStep,
 * tickCount), the views it finds (onFindViews) and lays out (onBindViews, updateLayoutPadding), its speaker
 * (createSpeaker, speaker), the bars (onProgressReady, progressLayout), the count-down (onCountdownTick), and the
 * exercise's start, pause, resume, leave and end (onFragmentReady, startCountdownTimer, onPauseFragment,
 * onResumeProgress, onLeaveAction, onFinishAction, onWorkoutFinished, onDestroyFragment).
 */
abstract class BaseActionFragment : BaseDoActionFragment() {
    val workoutHolder: WorkoutSession
        get() = actionData

    /**
     * Writes go straight into the library's state, so a value set here is what the library reads
     * next; currentStep and tickCount do the same for timeProgress and progressCount.
     */
    var playState: Int
        get() = state
        set(value) {
            state = value
        }

    var currentStep: Int
        get() = timeProgress
        set(value) {
            timeProgress = value
        }

    var tickCount: Int
        get() = progressCount
        set(value) {
            progressCount = value
        }

    /** A timed exercise (its seconds count down), rather than one of repetitions. */
    val isRepMode: Boolean
        get() = timeAction

    /** Repetitions counted by the clock. */
    val slowMode: Boolean
        get() = countByTimer

    val reversed: Boolean
        get() = tipSoundOn

    val isVoiceEnabled: Boolean
        get() = isSoundOn

    val speaker: BaseSpeaker
        get() = actionController

    val progressLayout: ProgressLayout
        get() = progressBar

    val contentLayout: ConstraintLayout
        get() = mainContainer

    val countdownView: TextView
        get() = tvCountdown

    val titleText: TextView
        get() = tvActionName

    val leftButton: View
        get() = progressPreBtn

    val centerButton: View
        get() = progressPauseBtn

    val rightButton: View
        get() = btnPre

    val footerView: View
        get() = finishLayout

    /**
     * Searches only this fragment's view; requireView throws IllegalStateException before the view
     * exists or after it is destroyed.
     */
    fun findViewById(id: Int): View = requireView().findViewById(id)

    /**
     * A resumed page hidden by a fragment transaction reports false, and so does one not yet
     * attached.
     */
    fun isVisibleFragment(): Boolean = isAdded && !isHidden

    /** The page holds still (true) or goes on (false), as while a dialog covers it. */
    fun setActionLocked(locked: Boolean) = setExitState(locked)

    open fun getTitle(): String? = null

    open fun onFindViews() = super.bindViews()

    /**
     * Without this override the library would never reach onFindViews; every renamed hook below is
     * routed the same way.
     */
    override fun bindViews() = onFindViews()

    open fun onBindViews(contentLayout: ViewGroup) = super.setupContainer(contentLayout)

    override fun setupContainer(container: ViewGroup) = onBindViews(container)

    open fun createSpeaker(): BaseSpeaker = super.createProgressProvider()

    override fun createProgressProvider(): BaseSpeaker = createSpeaker()

    open fun onProgressReady(progressBar: ProgressBar?, progressLayout: ViewGroup?) =
        super.initTopProgress(progressBar, progressLayout)

    override fun initTopProgress(progressBar: ProgressBar?, container: ViewGroup?) = onProgressReady(progressBar, container)

    open fun updateLayoutPadding() = super.initControlButtons()

    override fun initControlButtons() = updateLayoutPadding()

    open fun setupHintText() = super.setActionName()

    override fun setActionName() = setupHintText()

    open fun updateCountdown() = super.updateProgress()

    override fun updateProgress() = updateCountdown()

    open fun onCountdownTick(remaining: Int) = super.showCountDown(remaining)

    /**
     * For example, the library calling showCountDown(3) reaches onCountdownTick(3), whose default
     * passes 3 back to the library's own display.
     */
    override fun showCountDown(seconds: Int) = onCountdownTick(seconds)

    /** The page is set up (views, data, speaker): its own parts follow. */
    open fun onFragmentReady(bundle: Bundle?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This class calls onFragmentReady only here, and only when isDataReady is true at this
        // moment, so a page whose data is not ready then never gets it from this path.
        if (isDataReady) onFragmentReady(savedInstanceState)
    }

    /** The workout clock starts (after the exercise's intro): a page that counts by the video starts its own count. */
    open fun startCountdownTimer() {}

    override fun startTimer() {
        // The library's clock starts first, so startCountdownTimer runs with it already running.
        super.startTimer()
        startCountdownTimer()
    }

    open fun onPauseFragment() = super.pauseAction()

    override fun pauseAction() = onPauseFragment()

    open fun onResumeProgress() = super.resumeAction()

    override fun resumeAction() = onResumeProgress()

    /** Pause: the pause page comes. */
    open fun onLeaveAction() = super.onClickPause()

    override fun onClickPause() = onLeaveAction()

    /** "Done": the exercise ends. */
    open fun onFinishAction() = super.onClickFinish()

    override fun onClickFinish() = onFinishAction()

    open fun onWorkoutFinished() = super.finishAction()

    override fun finishAction() = onWorkoutFinished()

    /** The page goes away. */
    open fun onDestroyFragment() {}

    override fun onDestroy() {
        // The subclass hook runs before the library's onDestroy, so subclass cleanup comes before
        // the library's own teardown.
        onDestroyFragment()
        super.onDestroy()
    }

    companion object {
        /**
         * 10 and 11 are also the values BaseFragment2 gives statusRunning and statusPaused.
         */
        const val STATE_RUNNING = 10
        const val STATE_PAUSED = 11
        const val STATE_DESTROYED = 12
        const val NO_ACTION = -1
    }
}
