/*
 * Gives BaseInfoFragment's fields and hooks a second set of names. Each property reads and writes
 * a base field directly. Each base hook is routed through an open method that subclasses may
 * override, and that method then calls back into the base. showVideo and currentTab share the
 * watchStatus field, and workoutData and session both return actionData.
 */
package exerciseinfo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.data.vo.ActionListVo
import app.workout.WorkoutSession
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment
import loader.AnimationLoader

/**
 * The workout's info page base (BaseInfoFragment) under the names another version's info page
 * (app.guide.ExerciseInfoFragment2, its pager listener) gives it: its views found (initViews), set up
 * (onViewCreated), the exercise read (initData, workoutData or session, repeatInfo, isTimeText, hasLevel), the tab
 * shown (showVideo or currentTab: 0 the preview, 1 the video; videoLoader, loadVideoWebView) and its leaving
 * (onResumeState, the base's exit).
 */
abstract class BaseFragment : BaseInfoFragment() {
    var webViewContainer: ViewGroup
        get() = webviewContainer
        set(value) {
            webviewContainer = value
        }
    var actionNameView: TextView
        get() = tvActionName
        set(value) {
            tvActionName = value
        }
    var alternationView: TextView
        get() = tvAlternation
        set(value) {
            tvAlternation = value
        }
    var introduceView: TextView
        get() = tvIntroduce
        set(value) {
            tvIntroduce = value
        }
    var watchVideoButton: View
        get() = btnWatchVideo
        set(value) {
            btnWatchVideo = value
        }
    var infoMainContainer: ConstraintLayout
        get() = mainContainer
        set(value) {
            mainContainer = value
        }
    val showVideo: Int
        get() = watchStatus
    var currentTab: Int
        get() = watchStatus
        set(value) {
            watchStatus = value
        }
    val videoLoader: AnimationLoader?
        get() = webviewHelper
    val workoutData: WorkoutSession
        get() = actionData
    val session: WorkoutSession
        get() = actionData
    /**
     * Unlike the properties around them, exerciseId and repeatInfo are state kept by this class.
     * repeatInfo throws if it is read before it is set.
     */
    var exerciseId = 0
    lateinit var repeatInfo: ActionListVo
    var isTimeText: Boolean
        get() = isTimeBased
        set(value) {
            isTimeBased = value
        }
    var hasLevel: String?
        get() = alternationText
        set(value) {
            alternationText = value
        }

    abstract fun initViews()

    /**
     * The base calls bindViews, and subclasses find their views in initViews instead.
     */
    override fun bindViews() = initViews()

    /**
     * Passes the fragment's arguments, not a saved state, whatever the parameter is called.
     */
    override fun setupViews() = onViewCreated(arguments)

    open fun onViewCreated(savedInstanceState: Bundle?) {
        // The order is the base setup, then the ad hook, then the web view hook. An override that
        // skips super skips all three.
        super.setupViews()
        initNativeAd()
        initWebView()
    }

    override fun loadActionData() = initData(arguments)

    /**
     * An override that does not call super stops the base from loading actionData.
     */
    open fun initData(savedInstanceState: Bundle?) = super.loadActionData()

    override fun onExitRequested() = onResumeState()

    /**
     * The base exit runs only if this method, or its override, calls super.
     */
    open fun onResumeState() = super.onExitRequested()

    /**
     * By default the native ad is hidden.
     */
    open fun initNativeAd() = hideNativeAd()

    open fun initWebView() {}

    /**
     * Puts the base into its animation state before the web view loads.
     */
    fun loadVideoWebView() {
        showAnimationState()
        loadWebView()
    }
}
