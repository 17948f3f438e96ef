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

/**
 * The exercise page's base (BaseDoActionFragment) under the names a third version's exercise page
 * (ExerciseActionFragment) gives it: its views (initViews, rootLayout, actionNameView, countDownView, previousButton,
 * bottomLayout, actionProgressBar), the running workout (workoutData), the page's state (currentState: statePlaying,
 * statePaused or stateStopped), the clock's counts (timeCount, tickCount, countDown), the exercise's kind
 * (isTimedAction, isVideoCount), its voice (createSpeaker, soundHelper), and its start, count-down, progress, done,
 * end and leave (setupViews, startVideoCount, updateCountDown, onCountDownFinished, refreshProgress, onActionDone,
 * onActionComplete, onQuit).
 */
abstract class BaseActionFragment : BaseDoActionFragment() {
    val workoutData: WorkoutSession
        get() = actionData

    val currentState: Int
        get() = state

    val statePlaying: Int
        get() = stateResumed

    val stateStopped: Int
        get() = statePaused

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

    /** A timed exercise (its seconds count down), rather than one of repetitions. */
    val isTimedAction: Boolean
        get() = timeAction

    /** Repetitions counted by the clock. */
    val isVideoCount: Boolean
        get() = countByTimer

    val countInterval: Boolean
        get() = tipSoundOn

    val soundHelper: BaseSpeaker
        get() = actionController

    val progressLayout: ProgressLayout
        get() = progressBar

    val actionProgressBar: ProgressBar?
        get() = topProgressBar

    val rootLayout: ConstraintLayout
        get() = mainContainer

    val actionNameView: TextView
        get() = tvActionName

    val countDownView: TextView
        get() = tvCountdown

    val previousButton: View
        get() = progressPreBtn

    val bottomLayout: View
        get() = finishLayout

    /** The page shows and plays its video (added and not hidden). */
    fun hasVideo(): Boolean = isAdded && !isHidden

    /** The page holds still (true) or goes on (false), as while a dialog covers it. */
    fun setPaused(paused: Boolean) = setExitState(paused)

    open fun getTitle(): String = ""

    open fun hasPreview(): Boolean = false

    open fun supportVideo(): Boolean = false

    open fun initViews() = super.bindViews()

    override fun bindViews() = initViews()

    open fun initCoachView(group: ViewGroup) = super.setupContainer(group)

    override fun setupContainer(container: ViewGroup) = initCoachView(container)

    open fun createSpeaker(): BaseSpeaker = super.createProgressProvider()

    override fun createProgressProvider(): BaseSpeaker = createSpeaker()

    open fun updateTotalProgress(bar: ProgressBar?, group: ViewGroup?) = super.initTopProgress(bar, group)

    override fun initTopProgress(progressBar: ProgressBar?, container: ViewGroup?) = updateTotalProgress(progressBar, container)

    open fun adjustLayout() = super.initControlButtons()

    override fun initControlButtons() = adjustLayout()

    open fun setupActionName() = super.setActionName()

    override fun setActionName() = setupActionName()

    open fun refreshProgress() = super.updateProgress()

    override fun updateProgress() = refreshProgress()

    open fun updateCountDown(count: Int) = super.showCountDown(count)

    override fun showCountDown(seconds: Int) = updateCountDown(seconds)

    /** The count-down is over (or the page resumes after it): the bars go on from where they were. */
    open fun onCountDownFinished() = super.resumeAction()

    override fun resumeAction() = onCountDownFinished()

    /** The page is set up (views, data, speaker): its own parts follow. */
    open fun setupViews(savedInstanceState: Bundle?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isDataReady) setupViews(savedInstanceState)
    }

    /** The workout clock starts (after the exercise's intro): a page that counts by the video starts its own count. */
    open fun startVideoCount() {}

    override fun startTimer() {
        super.startTimer()
        startVideoCount()
    }

    /** "Done": the exercise ends. */
    open fun onActionDone() = super.onClickFinish()

    override fun onClickFinish() = onActionDone()

    open fun onActionComplete() = super.finishAction()

    override fun finishAction() = onActionComplete()

    /** The pause page's "skip". */
    open fun onSkipAction() {}

    /** The page goes away. */
    open fun onQuit() {}

    override fun onDestroy() {
        onQuit()
        super.onDestroy()
    }
}
