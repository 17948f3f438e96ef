/*
 * Exposes the library's ready page under other names. Getters read the library's fields each time.
 * Most renamed hooks are pairs: the library method calls the open method, whose default calls the
 * library's super version. bindViews, onActivityCreated, setupContainer and onResume instead run
 * the library's work first and then an empty hook.
 */
package base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.speaker.BaseSpeaker
import app.workout.WorkoutSession
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment

/**
 * The ready page's base (BaseReadyFragment) under the names the other version's ready page (ReadyFragment2) gives
 * it: its views found (onViewCreated), set up (onFragmentCreated), the workout (workoutData), the title and sub-title
 * views, the ring's look and size (setupCountDown, updateCountDownSize), the speaker (createPlayerController), its
 * state (currentStatus: statusRunning or statusPaused), back (onBackPressed) and a pause (setPaused).
 */
abstract class BaseFragment2 : BaseReadyFragment() {
    val workoutData: WorkoutSession
        get() = actionData

    val readyTextView: TextView
        get() = tvTitle

    val titleTextView: TextView
        get() = tvSubTitle

    /**
     * Uses requireView, so reading it without a view throws.
     */
    val rootLayout: View
        get() = requireView()

    val currentStatus: Int
        get() = state

    /**
     * Per-instance values, not constants; they match BaseActionFragment's STATE_RUNNING and
     * STATE_PAUSED.
     */
    val statusRunning = 10

    val statusPaused = 11

    fun findViewById(id: Int): View = requireView().findViewById(id)

    override fun bindViews() {
        super.bindViews()
        onViewCreated()
    }

    open fun onViewCreated() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onFragmentCreated(savedInstanceState)
    }

    open fun onFragmentCreated(savedInstanceState: Bundle?) {}

    override fun setupContainer(container: ViewGroup) {
        super.setupContainer(container)
        // initViews gets the same container once the library's setupContainer has run.
        initViews(container)
    }

    open fun initViews(view: ViewGroup) {}

    override fun onResume() {
        super.onResume()
        onResumeFragment()
    }

    open fun onResumeFragment() {}

    override fun createPresenter(): BaseSpeaker = createPlayerController()

    open fun createPlayerController(): BaseSpeaker = super.createPresenter()

    override fun setupCountDownView() = setupCountDown()

    open fun setupCountDown() = super.setupCountDownView()

    override fun adjustProgressSize() = updateCountDownSize()

    open fun updateCountDownSize() = super.adjustProgressSize()

    override fun setSubTitle() = setupTitle()

    open fun setupTitle() = super.setSubTitle()

    /** Room the page keeps above its content (none). */
    open fun getExtraHeight(): Int = 0

    override fun onExitRequested() = onBackPressed()

    /**
     * An override that does not call super skips the library's handleExit; onExitRequested comes
     * here too.
     */
    open fun onBackPressed() = handleExit()

    fun cancelTimer() = stopTimer()

    open fun setPaused(paused: Boolean) {
        // There is no check against the current state: setPaused(false) on a running page still
        // calls resumeAction.
        if (paused) pauseAction() else resumeAction()
    }

    /** The video's speed can change where the platform plays at other speeds (Android 6 on). */
    open fun canShowSpeed(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M

    /**
     * Starts true and changes only through setActive. isActive is also false whenever the fragment
     * is not added, so setActive(true) on a detached page still reads false.
     */
    private var active = true

    /** Whether the page is still up (the dislike page sets it off when it leaves). */
    open fun isActive(): Boolean = active && isAdded

    open fun setActive(active: Boolean) {
        this.active = active
    }
}
