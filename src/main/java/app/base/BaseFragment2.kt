/*
 * Maps the library's ready page onto the names its subclasses use. As in the rest page's adapter,
 * each overridden base hook forwards to an open method. That method's default calls the super
 * implementation or a base helper, so subclasses customise the page by overriding the open method.
 * Leaving goes to handleExit rather than to the base's onExitRequested.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.workout.WorkoutSession
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The ready page's base (BaseReadyFragment) under the names another version's ready page (ReadyFragment) gives it:
 * the layout (getLayoutResId), the container's padding (onBindContainer), the running workout (exerciseData,
 * workoutData), the title, skip and sub-title views, the ring's look and size (styleCountDown, sizeCountDown), leaving
 * (onExit), and the voice while the page is covered (setVoiceEnabled).
 */
abstract class BaseFragment2 : BaseReadyFragment() {
    /**
     * exerciseData and workoutData return the same actionData object.
     */
    val exerciseData: WorkoutSession
        get() = actionData

    val workoutData: WorkoutSession
        get() = actionData

    val titleView: TextView
        get() = tvTitle

    val skipView: View
        get() = tvSkip

    val questionHintView: TextView
        get() = tvSubTitle

    /**
     * requireView throws IllegalStateException when the fragment has no view, which is the case
     * before onCreateView and after onDestroyView.
     */
    val rootView: View
        get() = requireView()

    /**
     * Also throws, rather than returning null, when no view in the layout has the id, because the
     * result is declared non-null.
     */
    fun findViewById(id: Int): View = requireView().findViewById(id)

    open fun getLayoutResId(): Int = R.layout.wp_fragment_ready

    override fun getLayoutId(): Int = getLayoutResId()

    open fun onBindContainer(container: ViewGroup) = super.setupContainer(container)

    override fun setupContainer(container: ViewGroup) = onBindContainer(container)

    override fun setupViews() {
        super.setupViews()
        // Called after the base has set up its views, so subclasses can read them here.
        onPostCreate()
    }

    open fun onPostCreate() {}

    override fun setupCountDownView() {
        super.setupCountDownView()
        // Styling runs after the base's setup, so it overrides the library's defaults.
        styleCountDown()
    }

    open fun styleCountDown() {}

    open fun sizeCountDown() = adjustProgressSize()

    override fun setSubTitle() = setupQuestionHint()

    open fun setupQuestionHint() = super.setSubTitle()

    override fun onExitRequested() = onExit()

    open fun onExit() = handleExit()

    /** The count-down stops with the page it leaves. */
    open fun releaseResources() = stopTimer()

    /** The page's voice and clock go on (true) or wait while something covers it (false). */
    open fun setVoiceEnabled(enabled: Boolean) {
        if (enabled) resumeAction() else pauseAction()
    }

    /** The video's speed can change where the platform plays at other speeds (Android 6 on). */
    open fun isSpeedSupported(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M

    /**
     * Starts true; isActive also needs the fragment to be added, so a detached page reports
     * inactive whatever this flag holds.
     */
    private var active = true

    /** Whether the page is still up (the dislike page sets it off when it leaves). */
    open fun isActive(): Boolean = active && isAdded

    open fun setActive(active: Boolean) {
        this.active = active
    }

    /** The dislike page covers the page (true): its count-down and voice wait, as while paused. */
    fun setDisliked(covered: Boolean) = setVoiceEnabled(!covered)

    /** The exercise's name: its info page. */
    open fun onCloseClicked() = postHelpEvent()

    companion object {
        const val STATE_RESUMED = 10
        const val STATE_INITIALIZED = 0
    }
}
