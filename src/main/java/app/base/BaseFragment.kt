/*
 * Adapts the workout library's rest page to a second set of names. Properties read and write the
 * base class's fields and views directly, so setting mElapsed changes the base's own rest counter.
 * Each base hook is overridden to call an open method whose default calls the base's super
 * implementation. A subclass overrides the open method to replace the behaviour, and calls its
 * super to keep the library's. onFragmentCreated runs only after the base's setupViews, and only
 * once the workout data is ready.
 */
package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.speaker.BaseSpeaker
import app.workout.WorkoutSession
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.cylalor.workoutprocesslib.view.CountDownView
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The rest page's base of another version (app.guide.RestFragment extends it; not in the first commit): the workout
 * library's rest page (BaseRestFragment) under the names that version reads. Its views are those of its own layout,
 * fragment_rest_video (the exercise's video over the next exercise's card).
 */
abstract class BaseFragment : BaseRestFragment() {

    /** The running workout. */
    val workoutInfo: WorkoutSession
        get() = actionData

    /** Seconds of rest left, and the rest's whole length. */
    var mElapsed: Int
        get() = restSeconds
        set(value) {
            restSeconds = value
        }

    var mTotal: Int
        get() = restTotalSeconds
        set(value) {
            restTotalSeconds = value
        }

    /** The rest's ring. */
    val progress: CountDownView
        get() = countDownView

    /**
     * Both ad properties return the same nativeAdLayout, so ads placed through either one share a
     * single container.
     */
    val adContainer: ViewGroup
        get() = nativeAdLayout

    val bannerContainer: ViewGroup
        get() = nativeAdLayout

    val constraintLayout: ConstraintLayout
        get() = mainContainer

    val helpText: android.widget.TextView
        get() = actionNameView

    /** The page's sound button: this layout has none. */
    val soundButton: View?
        get() = view?.findViewById(R.id.rest_iv_sound)

    /** Whether the workout screen shows the page or keeps it hidden. */
    val currentState: Int
        get() = if (isHidden) STATE_HIDDEN else STATE_VISIBLE

    override fun getLayoutId(): Int = R.layout.fragment_rest_video

    override fun bindViews() {
        super.bindViews()
        // Runs after super.bindViews, so the base's view fields are already bound when initViews
        // reads them.
        initViews()
    }

    open fun initViews() {}

    /** Once the base has set the page up: as the base, nothing more while the workout's data is not there. */
    override fun setupViews() {
        super.setupViews()
        // The bundle handed over is the fragment's arguments; when the data is not ready yet, the
        // hook is skipped for this setup pass.
        if (isDataReady) onFragmentCreated(arguments)
    }

    open fun onFragmentCreated(savedInstanceState: Bundle?) {}

    override fun onExitRequested() = onBackPressedAction()

    open fun onBackPressedAction() = super.onExitRequested()

    open fun getSubtitle(): String = ""

    override fun createActionProgressHelper(): BaseSpeaker = createAdapter()

    open fun createAdapter(): BaseSpeaker = super.createActionProgressHelper()

    override fun getRestTimeOfPreviousAction(): Int = getRestDuration()

    open fun getRestDuration(): Int = super.getRestTimeOfPreviousAction()

    /** "+20 s". */
    override fun addRestTime() = startCountdown()

    open fun startCountdown() = super.addRestTime()

    override fun showAddTimeButton() = showSkipButton()

    open fun showSkipButton() = super.showAddTimeButton()

    override fun applyStatusBarPadding(rootLayout: ViewGroup?) {
        // A null root skips the status-bar padding entirely, since initCustomView takes a non-null
        // layout.
        if (rootLayout != null) initCustomView(rootLayout)
    }

    open fun initCustomView(customView: ViewGroup) = super.applyStatusBarPadding(customView)

    /** The page's clock holds (true) or runs (false). */
    fun setClockHeld(held: Boolean) = setExitState(held)

    fun stopCountdown() = stopTimer()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding is forwarded; showing the page again calls no hook here.
        if (hidden) onInvisible()
    }

    /** The workout screen hid the page. */
    open fun onInvisible() {}

    fun setTitle(title: String) {
        // Does nothing when the fragment is detached and activity is null.
        activity?.title = title
    }

    /** The sound button: the sound dialog, the page held while it is open. */
    fun onActionClicked() {
        val dialog = com.cylalor.workoutprocesslib.view.DialogSound(activity)
        dialog.setListener(com.workout.process.callback.SoundDialogListener(this))
        dialog.showDialog()
        // Holds the page's clock while the dialog is up; nothing in this method releases it.
        setExitState(true)
    }

    companion object {
        const val STATE_VISIBLE = 0
        const val STATE_HIDDEN = 1
    }
}
