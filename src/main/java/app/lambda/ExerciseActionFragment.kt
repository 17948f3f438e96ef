/*
 * Runs one exercise screen: it plays the exercise video, counts either seconds or repetitions, and
 * mirrors that progress on a half-circle button, a top progress bar and a strip of per-exercise
 * segments. Seconds arrive as TimerEvent bus ticks handled by onTimerEvent. For repetition
 * exercises counted by video, startVideoCount polls the video position every 20 ms and turns
 * passes through the start and midpoint into repetition counts. Both paths finish through
 * stopTimer and then onActionComplete. The flag captured by isAutoProgressEnabled chooses between
 * that polling path and the base-class progress path, and configuration changes rebuild the
 * constraints from the layout while keeping each child's visibility.
 */
package app.lambda

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import app.listeners.AppUtils
import app.listeners.UiUtils

import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressLayout

import player.PlayerState

import display.DensityUtils as DensityUtil

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.guide.RandomWorkoutSelector

import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressHalfCircleLayout
import dradavia.femalefitness.womenworkout.loseweight.view.ProgressImageView
import dradavia.femalefitness.womenworkout.loseweight.R

import app.speaker.BaseSpeaker
import app.plan.LocaleUtils
import app.callback.ProgressCallback
import action.BaseActionFragment
import snackbar.SnackbarUtil
import logging.Logger
import app.strings.StringDecoder
import ads.adapter.AdMediationAdapter
import settings.AppSettings
import analytics.EventLogger as Analytics
import app.tts.DefaultProvider
import app.widget.CenteredImageSpan as CenterImageSpan
import time.TimeFormatter
import com.workout.process.event.TimerEvent
import com.workout.process.event.BaseEvent as SwitchFragEvent
import com.workout.process.event.PauseEvent
import com.workout.process.event.ResumeEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.roundToInt
import unnamed.ActivityClickListener
import unnamed.MultiActionClickListener

/**
 * Every lateinit view is bound in initViews, so setupViews, the timer callbacks and the layout
 * helpers may only run after the base class has called initViews.
 */
class ExerciseActionFragment : BaseActionFragment() {

    companion object {
        /**
         * Used as DEFAULT_INDEX - 1 in onTimerEvent to park countDown at -1 once the countdown
         * ends, so the countDown == 0 branch runs on a single tick only.
         */
        const val DEFAULT_INDEX = 0

        /** The pause button's background tapped (ActivityClickListener's last case): the exercise is done. */
        @JvmStatic
        fun onPauseClicked(fragment: ExerciseActionFragment, view: View) {
            // Ends the exercise through the overriding onActionDone. That call disposes the
            // polling subscription in auto mode, logs the analytics event when attached and sets
            // isFinished.
            fragment.onActionDone()
        }
    }

    /**
     * UI
     */
    lateinit var exercisePlayView: ExercisePlayView
    /**
     * Its background is made transparent in setupViews, and its click listener ends the exercise
     * instead of toggling pause.
     */
    lateinit var pauseBackgroundView: View
    lateinit var dislikeButton: ImageView
    lateinit var likeButton: ImageView
    /**
     * Holds the progress that drives the three ProgressImageViews through the listener registered
     * in setupProgress. It is started, stopped and given a speed together with topProgressBar.
     */
    lateinit var progressCircleButton: BtnProgressHalfCircleLayout
    lateinit var totalProgressBar: ProgressBar
    lateinit var progressText: TextView
    lateinit var actionNameText: TextView
    lateinit var cutoutLeftGuideline: Guideline
    lateinit var cutoutRightGuideline: Guideline
    lateinit var cutoutTopGuideline: Guideline
    lateinit var cutoutBottomGuideline: Guideline
    lateinit var mainContainer: ConstraintLayout
    /**
     * These two are nullable because their lookups are cast to nullable types, so every use goes
     * through safe calls.
     */
    var checkIcon: ImageView? = null
    var finishButton: View? = null
    lateinit var speedIcon: ImageView
    lateinit var rotateIcon: ImageView
    lateinit var speedBackground: View
    lateinit var moreIcon: ImageView
    lateinit var speedIconBackground: View
    lateinit var topBackground: View
    /**
     * These three split the circle's 0..1 progress into the bands 0–0.2, 0.2–0.8 and 0.8–1, and
     * each band fills its own button from 0 to 1.
     */
    lateinit var preProgressButton: ProgressImageView
    lateinit var pauseProgressButton: ProgressImageView
    lateinit var nextProgressButton: ProgressImageView
    lateinit var topProgressLayout: LinearLayout
    lateinit var afterProgressContainer: LinearLayout
    lateinit var preProgressContainer: LinearLayout
    lateinit var topProgressBar: BtnProgressLayout
    lateinit var buttonLayout: View

    /**
     * This request code and the next are matched in onActivityResult to tell the exit dialog
     * result apart from the speed chooser result.
     */
    val requestCodeExit = 1000
    val requestCodeSpeed = 1001

    // Child view id -> visibility, restored after a configuration change
    var childVisibilities: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * Set by every completion path and by onQuit. When it is true, onStop and onPause leave the
     * video as it is instead of showing the play icon and pausing.
     */
    var isFinished = false
    /**
     * A ResumeEvent is ignored while this is true, and resumeFromPause clears it after removing
     * the tagged fragment.
     */
    var isFragmentHidden = false
    /**
     * Counts repetitions found by the video polling. The first count starts the progress bars, and
     * reaching the action time + 1 completes the exercise.
     */
    var completedCount = 0
    /**
     * Read from exercisePlayView.duration and compared with currentPosition values in
     * startVideoCount, so it must be in the same units as those positions.
     */
    var duration = 0
    /**
     * Only the steps 0.5 to 1.5 in tenths have their own icon in updateSpeedIcon.
     */
    var playSpeed = 1.0f
    /**
     * Width of one segment of the top strip, computed in updateTopProgressLayout once the strip
     * has been laid out.
     */
    var itemWidth: Int = 0

    /**
     * The value is evaluated on the first read and then fixed for the fragment's lifetime. For
     * example, if it is first read in setupViews while attached, it stays true even after the
     * fragment is detached.
     */
    private val autoProgressEnabled by lazy {
        isAdded
    }

    override fun hasPreview(): Boolean {
        return false
    }

    /**
     * In auto mode nothing is refreshed while paused or when there is no video. The text shows
     * timeCount for time-mode workouts and completedCount otherwise.
     */
    override fun refreshProgress() {
        if (isAutoProgressEnabled()) {
            if (currentState == statePaused) {
                return
            }
            if (!hasVideo()) return
            if (workoutData.currentAction() != null) {
                updateProgressText(if (workoutData.isTimeMode()) timeCount else completedCount)
            }
            actionProgressBar?.let {
                val progress = it.progress
                // secondaryProgress is the elapsed share of the action time as a percentage plus
                // the primary progress. For example, timeCount 15 of time 30 with progress 10
                // gives 50 + 10 = 60.
                it.secondaryProgress = timeCount * 100 / workoutData.currentAction().time + progress
            }
        } else {
            super.refreshProgress()
        }
    }


    /**
     * The 20 ms polling subscription created in startVideoCount. It is disposed on done, complete,
     * destroy and quit so that no ticks reach a finished screen.
     */
    var timerDisposable: Disposable? = null
    /**
     * Ticks through getAndIncrement, so only the very first polled emission sees 0 and seeds
     * lastPlayPosition.
     */
    val autoProgressLazy = AtomicLong(0)
    /**
     * The position from the previous poll. Each crossing test compares this value with the new
     * position.
     */
    var lastPlayPosition = 0

    /**
     * Runs the base completion first, then stops video counting in auto mode, logs the finish with
     * buildItemId when attached and marks the fragment finished.
     */
    override fun onActionDone() {
        super.onActionDone()

        if (isAutoProgressEnabled()) {
            timerDisposable?.dispose()
        }

        if (isAdded) {
            val activity = activity
            val event = StringDecoder.decode("", "")
            val itemId = buildItemId()
            if (activity != null) {
                Analytics.logEvent(activity, event, "item_id", itemId)
            }
        }
        isFinished = true
    }

    /**
     * Builds the analytics item id as name, separator, 1-based exercise index, separator and
     * exercise id. The name comes from DefaultProvider.getErrorMessage(workoutId), and any
     * exception, such as the host not being an ExerciseActivity, yields an empty string.
     */
    fun buildItemId(): String {
        return try {
            val builder = StringBuilder()
            val workoutId = workoutData.workoutVo.getWorkoutId()
            var day = (activity as ExerciseActivity).dayIndex
            var name = DefaultProvider.getErrorMessage(workoutId)
            if (LocaleUtils.isSpecialId(workoutId)) {
                // For workout ids that LocaleUtils.isSpecialId accepts, the name gets "_" plus
                // dayIndex + 1. For example, dayIndex 4 appends "_5".
                day++
                name = name + "_" + day
            }
            builder.append(name).append(StringDecoder.decode("", "")).append(workoutData.currentIndex + 1)
                .append(StringDecoder.decode("", "")).append(workoutData.exerciseVo.id).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Unpauses the state, switches the icon to pause, restarts the video, removes the fragment
     * found under the decoded tag if one exists and shows a snackbar.
     */
    fun resumeFromPause() {
        if (!isAdded) return

        setPaused(false)
        showPauseIconAndPlay()
        val transaction = parentFragmentManager.beginTransaction()
        val fragment = parentFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
        if (fragment != null) {
            transaction.remove(fragment)
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, instead of throwing.
            transaction.commitAllowingStateLoss()
            isFragmentHidden = false
        }
        SnackbarUtil.show(activity, mainContainer, getString(2131821344))
    }

    /**
     * For the exit request, result 1000 maps to action 1, 1001 skips the exercise and maps to 2,
     * and any other result maps to 3. The action number is prefixed to the item id in the logged
     * event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCodeExit) {
            val action = when (resultCode) {
                1000 -> {
                    // apply runs the block for its side effect and still yields the receiver, so
                    // action becomes the number 1 here and 2 in the next branch.
                    1.apply {
                        androidx.lifecycle.o_2.c()
                    }
                }
                1001 -> {
                    2.apply {
                        onSkipAction()
                    }
                }
                else -> 3
            }

            if (isAdded) {
                val activity = activity
                val event = StringDecoder.decode("", "")
                val itemId = "$action" + StringDecoder.decode("", "") + buildItemId()
                if (activity != null) {
                    Analytics.logEvent(activity, event, "item_id", itemId)
                }
            }
        } else if (requestCode == requestCodeSpeed) {
            // -1 is Activity.RESULT_OK. The new speed is read from the result extras and applied
            // to the player, to the progress bars and to the icon.
            if (resultCode == -1 && data != null) {
                data.extras?.getFloat(StringDecoder.decode("", ""))?.let {
                    playSpeed = it
                    exercisePlayView.setPlaySpeed(it)
                    // Re-read after the speed change so that a later startVideoCount uses the
                    // player's current duration.
                    duration = exercisePlayView.duration.toInt()

                    // Only repetition actions have their progress bars run at the video speed;
                    // timed actions are left unchanged here.
                    if (!isTimedAction) {
                        progressCircleButton.setSpeed(it)
                        topProgressBar.setSpeed(it)
                    }

                    // Any exception from updateSpeedIcon is printed and swallowed, so the speed
                    // already applied to the player and bars is kept.
                    try {
                        updateSpeedIcon()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Releases the player after the base teardown. The polling subscription is disposed only in
     * auto mode, because only that mode creates it.
     */
    override fun onDestroy() {
        super.onDestroy()
        exercisePlayView.release()
        if (isAutoProgressEnabled()) {
            timerDisposable?.dispose()
        }
    }

    /**
     * Bus events are delivered on the main thread. PauseEvent always pauses, while ResumeEvent
     * replays only when no other fragment has been recorded as covering this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (event is PauseEvent) {
            setPaused(true)
            exercisePlayView.pause()
        } else if (event is ResumeEvent && !isFragmentHidden) {
            showPauseIconAndPlay()
            setPaused(false)
            exercisePlayView.play()
        }
    }

    /**
     * Runs once per base-timer tick. Paused ticks are dropped, countdown ticks only decrement, and
     * after the countdown timed actions count seconds while repetition actions hand the tick to
     * soundHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        try {
            // Paused: nothing to do
            if (currentState == statePaused) return

            // Countdown
            if (countDown > 0) {
                // With countDown 3, three ticks show 3, 2 and 1. The next tick sees 0, hides the
                // view and sets countDown to -1.
                updateCountDown(countDown)
                countDown--
                return
            } else if (countDown == 0) {
                // countdown finished
                countDown = DEFAULT_INDEX - 1
                countDownView.visibility = View.GONE
                // The countdown-end sound calls onCountDownFinished when it is done, and that
                // starts the progress bars from the current counts.
                soundHelper.onCountDownEnd(activity) { onCountDownFinished() }
            }

            // tickCount keeps rising on every post-countdown tick; onCountDownFinished and
            // soundHelper.onCountTick read it for repetition counting.
            tickCount++
            if (progressLayout != null && !progressLayout.isRunning) {
                progressLayout.start()
            }

            when {
                isTimedAction -> {
                    when {
                        // For time 30, the ticks at timeCount 0..29 advance it to 30. The next
                        // tick fails the test, refreshes once more, stops the timer and completes.
                        timeCount <= workoutData.currentAction().time - 1 -> {
                            refreshProgress()
                            timeCount++
                            workoutData.doneTime = timeCount
                            soundHelper.onTimeTick(activity, timeCount, isVideoCount, isSoundOn())
                        }
                        else -> {
                            refreshProgress()

                            stopTimer()
                            onActionComplete()
                        }
                    }
                }
                else -> {
                    // For repetition actions, soundHelper decides from tickCount and countInterval
                    // when a count has passed and calls back refreshProgress.
                    soundHelper.onCountTick(activity, tickCount, isVideoCount, countInterval, isSoundOn()) { refreshProgress() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Outside the try block, the circle and top bars are started whenever the base
        // progressLayout runs and they do not. In auto mode this happens only for time-mode
        // workouts, because repetition counting starts them on the first counted repetition.
        if (isAutoProgressEnabled()) {
            if (workoutData.isTimeMode()) {
                if (!progressCircleButton.isRunning && progressLayout.isRunning) {
                    progressCircleButton.start()
                    topProgressBar.start()
                }
            }
        } else {
            if (!progressCircleButton.isRunning && progressLayout.isRunning) {
                progressCircleButton.start()
                topProgressBar.start()
            }
        }
    }

    /**
     * Returns the captured flag. It selects polling-based video counting and speed controls over
     * the base-class progress handling.
     */
    fun isAutoProgressEnabled(): Boolean {
        return autoProgressEnabled
    }

    /**
     * Saves each child's visibility by id before re-applying the constraint set, because applyTo
     * also resets visibilities to those in the layout file. The saved values are then restored,
     * and the view-dependent layout helpers run again.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        // Save child visibilities
        val childCount = rootLayout.childCount
        for (index in 0 until childCount) {
            val child = rootLayout.getChildAt(index)
            childVisibilities[child.id] = child.visibility
        }

        if (isAdded) {
            val set = ConstraintSet()
            set.clone(activity, R.layout.wp_fragment_do_action_y2)
            set.applyTo(rootLayout)

            childVisibilities.forEach { entry ->
                try {
                    // A missing id throws inside this try, so the remaining entries are still
                    // restored.
                    rootLayout.findViewById<View>(entry.key).visibility = entry.value
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // Playback is posted to the video view so that it resumes after the new
                // constraints have been laid out, and only if the fragment was playing before.
                if (currentState == statePlaying) {
                    exercisePlayView.post {
                        exercisePlayView.play()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reset Status
            applyCutoutLayout()
            updateVideoHeight()
            updateOrientationButtons()
            updateTopBarLayout()
            adjustLayout()
            updateTopProgressLayout()
        }
    }

    /**
     * Binds views by id after the base class has bound its own. Each non-null cast throws if its
     * view is missing from the layout.
     */
    override fun initViews() {
        super.initViews()
        exercisePlayView = findView(R.id.action_video) as ExercisePlayView
        val pauseText = findView(R.id.tv_pause) as TextView
        pauseBackgroundView = findView(R.id.view_bg_pause_btn)
        progressCircleButton = findView(R.id.pause_btn_progress_bar) as BtnProgressHalfCircleLayout
        dislikeButton = findView(R.id.action_iv_dislike) as ImageView
        likeButton = findView(R.id.action_iv_like) as ImageView
        totalProgressBar = findView(R.id.action_total_progress) as ProgressBar
        progressText = findView(R.id.action_progress_tv) as TextView
        actionNameText = findView(R.id.action_tv_action_name) as TextView
        cutoutLeftGuideline = findView(R.id.cutout_line_left) as Guideline
        cutoutRightGuideline = findView(R.id.cutout_line_right) as Guideline
        cutoutTopGuideline = findView(R.id.cutout_line_top) as Guideline
        cutoutBottomGuideline = findView(R.id.cutout_line_bottom) as Guideline
        mainContainer = findView(R.id.action_main_container) as ConstraintLayout
        checkIcon = findView(R.id.iv_check) as ImageView?
        finishButton = findView(R.id.btn_finish)
        speedIcon = findView(R.id.iv_speed) as ImageView
        rotateIcon = findView(R.id.action_iv_rotate) as ImageView
        speedBackground = findView(R.id.view_speed_bg)
        moreIcon = findView(R.id.action_iv_more) as ImageView
        speedIconBackground = findView(R.id.view_speed_icon_bg)
        topBackground = findView(R.id.top_background)
        preProgressButton = findView(R.id.iv_action_progress_pre_btn) as ProgressImageView
        pauseProgressButton = findView(R.id.iv_view_pause_btn) as ProgressImageView
        nextProgressButton = findView(R.id.iv_action_progress_next_btn) as ProgressImageView
        topProgressLayout = findView(R.id.top_progress_ll) as LinearLayout
        afterProgressContainer = findView(R.id.top_progress_after) as LinearLayout
        preProgressContainer = findView(R.id.top_progress_pre) as LinearLayout
        topProgressBar = findView(R.id.top_progress) as BtnProgressLayout
        buttonLayout = findView(R.id.button_layout)
    }

    /**
     * Prepares the screen once its views are bound: it fixes the cutout guidelines, loads the
     * video at its saved per-action speed, and wires the like, dislike, more and speed controls.
     * It then sizes the top bar, the top background and the segment strip.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)

        applyCutoutLayout()

        PlayerState.mode = 1
        isFinished = false

        val actionId = workoutData.actionVo.actionId
        // The speed saved for this action id is passed to the player when the action loads; it is
        // applied again below once the speed controls are shown.
        exercisePlayView.loadAction(actionId, VideoSpeedHelper.getSpeed(actionId))

        // The base progress layout is hidden but keeps its space, and the half-circle button is
        // shown in its place.
        progressLayout.visibility = View.INVISIBLE

        progressCircleButton.visibility = View.VISIBLE

        pauseBackgroundView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.no_color))

        pauseBackgroundView.setOnClickListener(ActivityClickListener(this, 2))

        // In auto mode, repetition workouts skip this setup because startVideoCount calls
        // setupProgress after reading the video duration.
        if (isAutoProgressEnabled()) {
            if (workoutData.isTimeMode()) {
                setupProgress()
            }
        } else {
            setupProgress()
        }

        updateLikeButtons()

        // Toggling writes the state keyed by workout, day, index and action id, and then the icons
        // are redrawn from the stored status.
        dislikeButton.setOnClickListener {
            LikeAndDislikeHelper.toggleDislike(activity, workoutData.workoutVo.getWorkoutId(), (activity as ExerciseActivity).dayIndex, workoutData.currentIndex, workoutData.actionVo.actionId)
            updateLikeButtons()
        }

        likeButton.setOnClickListener {
            LikeAndDislikeHelper.toggleLike(activity, workoutData.workoutVo.getWorkoutId(), (activity as ExerciseActivity).dayIndex, workoutData.currentIndex, workoutData.actionVo.actionId)
            updateLikeButtons()
        }

        if (isAdded) {
            moreIcon.setOnClickListener {
                showPlayIconAndPause()
            }
        }

        updateOrientationButtons()

        // Speed controls appear only when there is a video and auto mode is on. Tapping their
        // background pauses playback.
        if (hasVideo() && isAutoProgressEnabled()) {
            playSpeed = VideoSpeedHelper.getSpeed(workoutData.actionVo.actionId)
            exercisePlayView.setPlaySpeed(playSpeed)
            speedIcon.visibility = View.VISIBLE
            speedBackground.visibility = View.VISIBLE
            speedIconBackground.visibility = View.VISIBLE
            speedBackground.setOnClickListener {
                showPlayIconAndPause()
            }

            updateSpeedIcon()
        }

        updateTopBarLayout()
        updateVideoHeight()
        updateTopProgressLayout()
    }

    /**
     * Status 0 greys both icons, 1 highlights like and 2 highlights dislike. Any other value
     * leaves the icons unchanged.
     */
    fun updateLikeButtons() {
        when (LikeAndDislikeHelper.getStatus(workoutData.actionVo.actionId)) {
            0 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_g)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            1 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_o)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            2 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_g)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_o)
            }
        }
    }

    /**
     * On API 28 and later, moves the four guidelines inward by the display cutout's safe insets.
     * The work is posted to the decor view so that the window insets are available; without a
     * cutout, every inset stays 0.
     */
    fun applyCutoutLayout() {
        if (Build.VERSION.SDK_INT >= 28) {
            activity?.window?.decorView?.let {
                it.post {
                    val rootWindowInsets = it.rootWindowInsets
                    var leftDiff = 0
                    var topDiff = 0
                    var rightDiff = 0
                    var bottomDiff = 0
                    rootWindowInsets?.displayCutout?.safeInsetLeft?.let {
                        leftDiff = it
                    }
                    rootWindowInsets?.displayCutout?.safeInsetTop?.let {
                        topDiff = it
                    }
                    rootWindowInsets?.displayCutout?.safeInsetRight?.let {
                        rightDiff = it
                    }
                    rootWindowInsets?.displayCutout?.safeInsetBottom?.let {
                        bottomDiff = it
                    }


                    // Left and top insets set guideBegin, while right and bottom insets set
                    // guideEnd, so each guideline is measured from its own edge.
                    val leftParams =
                        cutoutLeftGuideline.layoutParams as ConstraintLayout.LayoutParams
                    leftParams.guideBegin = leftDiff
                    cutoutLeftGuideline.layoutParams = leftParams

                    val topParams =
                        cutoutTopGuideline.layoutParams as ConstraintLayout.LayoutParams
                    topParams.guideBegin = topDiff
                    cutoutTopGuideline.layoutParams = topParams

                    val rightParams =
                        cutoutRightGuideline.layoutParams as ConstraintLayout.LayoutParams
                    rightParams.guideEnd = rightDiff
                    cutoutRightGuideline.layoutParams = rightParams

                    val bottomParams =
                        cutoutBottomGuideline.layoutParams as ConstraintLayout.LayoutParams
                    bottomParams.guideEnd = bottomDiff
                    cutoutBottomGuideline.layoutParams = bottomParams
                }
            }
        }
    }

    /**
     * The check icon and the finish button are shown only for repetition actions, since timed
     * actions finish by themselves when their time runs out.
     */
    fun updateTopBarLayout() {
        val orientation = resources.configuration.orientation
        if (!isTimedAction) {
            checkIcon?.visibility = View.VISIBLE
            finishButton?.visibility = View.VISIBLE
        } else {
            checkIcon?.visibility = View.GONE
            finishButton?.visibility = View.GONE
        }

        finishButton?.setOnClickListener(MultiActionClickListener(this, 4))
    }

    /** The finish button beside the check icon tapped (MultiActionClickListener's last case): the exercise is done. */
    fun updateCheckIcon() {
        // Calls the base onActionDone directly rather than the override, and then repeats its
        // disposal, flag and logging steps so the event is logged once. Unlike the override, the
        // logging here does not check isAdded.
        super.onActionDone()
        if (isAutoProgressEnabled()) {
            timerDisposable?.dispose()
        }
        isFinished = true
        val activity = activity
        val event = StringDecoder.decode("", "")
        val itemId = buildItemId()
        if (activity != null) {
            Analytics.logEvent(activity, event, "item_id", itemId)
        }
    }

    /**
     * Resets both bars to 0 and sets their maximum. In auto mode with video counting, the maximum
     * scales the action time by originalDuring / 1000, halved for alternating exercises.
     */
    fun setupProgress() {
        // reset progress bar
        if (isAutoProgressEnabled()) {
            progressCircleButton.setAutoProgress(true)
            topProgressBar.setAutoProgress(true)

            val maxProgress = if (isTimedAction || !isVideoCount) {
                workoutData.currentAction().time
            } else {
                // For example, with originalDuring 4000 and time 10, the factor is 4 and the
                // maximum is 40, so the bars get 39. If the exercise alternates, the factor is 2
                // and the bars get 19.
                val correctionFactor = exercisePlayView.originalDuring.toFloat() / (if (workoutData.currentExercise().alternation) { 1000f * 2 } else 1000f)
                (correctionFactor * workoutData.currentAction().time).toInt()
            }

            progressCircleButton.setMaxProgress(maxProgress - 1)
            topProgressBar.setMaxProgress(maxProgress - 1)

            progressCircleButton.setSpeed(playSpeed)
            progressCircleButton.setCurrentProgress(0)
            topProgressBar.setSpeed(playSpeed)
            topProgressBar.setCurrentProgress(0)
        } else {
            progressCircleButton.setAutoProgress(true)
            topProgressBar.setAutoProgress(true)

            val maxProgress = if (isTimedAction || !isVideoCount) {
                workoutData.currentAction().time
            } else {
                // Without auto mode, video-counted repetitions get four progress steps per
                // repetition, and the maximum is not reduced by one.
                workoutData.currentAction().time * 4
            }

            progressCircleButton.setMaxProgress(maxProgress)
            progressCircleButton.setCurrentProgress(0)
            topProgressBar.setMaxProgress(maxProgress)
            topProgressBar.setCurrentProgress(0)
        }

        progressCircleButton.setProgressLayoutListener(object : ProgressCallback {
            override fun onReady() {
            }

            override fun onProgress(currentTime: Int, maxTime: Int) {
                if (!isAdded) return

                val p = progressCircleButton

                // For example, a progress of 0.5 falls in the middle band and fills the pause
                // button to (0.5 - 0.2) / 0.6 = 0.5. Exactly 0.2 takes the first branch and fills
                // the previous button completely.
                if (p.floatProgress <= 0.2) {
                    preProgressButton.setProgress(p.floatProgress / 0.2f)
                } else if (0.2 <= p.getFloatProgress() && p.getFloatProgress() <= 0.8) {
                    pauseProgressButton.setProgress((p.floatProgress - 0.2f) / 0.6f)
                } else {
                    nextProgressButton.setProgress((p.floatProgress - 0.8f) / 0.2f)
                }
            }
        })
    }

    // Countdown ended
    override fun onCountDownFinished() {
        // Resumes the bars from the counts reached so far, minus one. In auto mode, video-counted
        // repetitions keep the 0 set by setupProgress and are not moved here.
        super.onCountDownFinished()
        if (countDown <= 0) {
            if (isTimedAction || !isVideoCount) {
                progressCircleButton.setCurrentProgress(timeCount - 1)
                topProgressBar.setCurrentProgress(timeCount - 1)
            } else {
                if (!isAutoProgressEnabled()) {
                    progressCircleButton.setCurrentProgress(tickCount - 1)
                    topProgressBar.setCurrentProgress(tickCount - 1)
                }
            }
            progressCircleButton.start()
            topProgressBar.start()
        }
    }

    /**
     * Also stops both bars. The top bar is only checked through the circle button because the two
     * are always started together.
     */
    override fun stopTimer() {
        super.stopTimer()

        if (progressCircleButton.isRunning) {
            progressCircleButton.stop()
            topProgressBar.stop()
        }
    }

    /**
     * The rotate icon shows the opposite orientation, and the more icon is turned 90° in
     * landscape. A click requests the other fixed orientation, and orientations other than
     * portrait and landscape leave the icons unchanged.
     */
    fun updateOrientationButtons() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                rotateIcon.setImageResource(R.drawable.icon_exe_screen_b)
                moreIcon.rotation = 0f
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                rotateIcon.setImageResource(R.drawable.icon_exe_screen_a)
                moreIcon.rotation = 90f
            }
        }

        rotateIcon.setOnClickListener {
            activity?.requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }
    }

    /**
     * Matches on exact float equality. A speed such as 1.25f falls to the 1.0 icon.
     */
    fun updateSpeedIcon() {
        val res = when (playSpeed) {
            0.5f -> {
                R.drawable.ic_icon_speed_05
            }
            0.6f -> {
                R.drawable.ic_icon_speed_06
            }
            0.7f -> {
                R.drawable.ic_icon_speed_07
            }
            0.8f -> {
                R.drawable.ic_icon_speed_08
            }
            0.9f -> {
                R.drawable.ic_icon_speed_09
            }
            1.0f -> {
                R.drawable.ic_icon_speed_10
            }
            1.1f -> {
                R.drawable.ic_icon_speed_11
            }
            1.2f -> {
                R.drawable.ic_icon_speed_12
            }
            1.3f -> {
                R.drawable.ic_icon_speed_13
            }
            1.4f -> {
                R.drawable.ic_icon_speed_14
            }
            1.5f -> {
                R.drawable.ic_icon_speed_15
            }
            else -> R.drawable.ic_icon_speed_10
        }

        speedIcon.setImageResource(res)
    }

    /**
     * Sets the strip's margins for the current orientation and then fills its segments once the
     * strip has a measured width. In landscape the left margin becomes the status bar height, and
     * in both orientations the bottom margin is set to 0.
     */
    fun updateTopProgressLayout() {
        if (workoutData == null || !isAdded) return

        val totalCount = workoutData.actionList.size
        val index = workoutData.currentIndex

        val orientation = resources.configuration.orientation

        val statusBarHeight = UiUtils.getStatusBarHeight(requireActivity())
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val margins = topProgressLayout.layoutParams as ViewGroup.MarginLayoutParams
            margins.setMargins(statusBarHeight, topProgressLayout.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.topMargin
                } else {
                    0
                }
            } ?: 0, topProgressLayout.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.rightMargin
                } else {
                    0
                }
            } ?: 0, 0)
        } else {
            val margins = topProgressLayout.layoutParams as ViewGroup.MarginLayoutParams
            margins.setMargins(topProgressLayout.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.leftMargin
                } else {
                    0
                }
            } ?: 0, topProgressLayout.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.topMargin
                } else {
                    0
                }
            } ?: 0, topProgressLayout.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.rightMargin
                } else {
                    0
                }
            } ?: 0, 0)
        }

        topProgressLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // For example, a width of 1000 with 8 actions gives segments of 125 each.
                itemWidth = (topProgressLayout.width.toFloat() / totalCount).roundToInt()
                afterProgressContainer.removeAllViews()
                preProgressContainer.removeAllViews()

                // Segments before the current exercise go into the pre container, and the ones
                // after it go into the after container. At index 3 of 8 that gives 3 and 4, and
                // index 0 simply gives no pre segments.
                if (index == 0) {
                    for (i in 0 until totalCount - 1) {
                        addAfterProgressItem()
                    }
                } else {
                    for (i in 0 until index) {
                        if (isAdded) {
                            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.top_progress_item_pre, null)
                            view.layoutParams = ViewGroup.LayoutParams(itemWidth, -1)
                            preProgressContainer.addView(view)
                        }
                    }
                    for (i in 0 until totalCount - index - 1) {
                        addAfterProgressItem()
                    }
                }

                // The listener removes itself after the first layout pass, so later layouts do not
                // rebuild the segments again.
                topProgressLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })


    }

    //  Adding a new component to the bottom layer
    fun addAfterProgressItem() {
        // The view is inflated without a parent, so its width and its match-parent height (-1) are
        // set by hand before it is added.
        if (isAdded) {
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.top_progress_item_after, null)
            view.layoutParams = ViewGroup.LayoutParams(itemWidth, -1)
            afterProgressContainer.addView(view)
        }
    }

    /**
     * Shows the play icon and pauses only the video; the fragment's paused state is not changed
     * here.
     */
    fun showPlayIconAndPause() {
        if (!isAdded) return

        pauseProgressButton.setImageResource(R.drawable.icon_start_y2)
        exercisePlayView.pause()
    }

    /**
     * Shows the pause icon and plays the video, and does nothing once the fragment is detached.
     */
    fun showPauseIconAndPlay() {
        if (!isAdded) return

        pauseProgressButton.setImageResource(R.drawable.icon_pause_y2)
        exercisePlayView.play()
    }

    /**
     * Appends two spaces to the exercise name and puts a square question icon, sized by
     * action_title_size, over the last one. The first space keeps a gap between the name and the
     * icon, and tapping the name pauses playback.
     */
    override fun setupActionName() {
        if (!isAdded) return
        val drawableSize: Int =
            resources.getDimensionPixelSize(R.dimen.action_title_size)
        val drawable: Drawable = resources.getDrawable(R.drawable.icon_exe_question)
        drawable.setBounds(0, 0, drawableSize, drawableSize)
        val imageSpan = CenterImageSpan(drawable)
        val actionName = workoutData.currentExercise().name + "  "
        val spannableString = SpannableString(actionName)
        spannableString.setSpan(
            imageSpan,
            actionName.length - 1,
            actionName.length,
            1
        )
        actionNameView.text = spannableString
        actionNameView.setOnClickListener {
            showPlayIconAndPause()
        }
    }

    /**
     * Timed actions show the remaining time, so time 30 at progress 12 formats 18. During the
     * countdown the decoded prefix and the total are shown. Otherwise "current/total" is shown,
     * using progress + 1 outside auto mode and capped at the total, so 10 of 10 gives "10/10".
     */
    override fun updateProgressText(progress: Int) {
        val time = workoutData.currentAction().time
        if (isTimedAction) {
            progressText.text = TimeFormatter.format(time - progress)
        } else if (countDown > 0) {
            progressText.text = StringDecoder.decode("", "") + time
        } else {
            var current = progress
            val next = current + 1
            if (!isAutoProgressEnabled()) {
                current = next
            }
            if (current > time) {
                current = time
            }
            progressText.text = "$current/$time"
        }
    }

    override fun getTitle(): String {
        return getString(2131821436)
    }

    override fun supportVideo(): Boolean {
        return true
    }

    /**
     * Ignores both arguments. A ProgressUpdater for this fragment is posted to the total bar so it
     * runs on the UI thread after the pending layout.
     */
    override fun updateTotalProgress(bar: ProgressBar?, group: ViewGroup?) {
        totalProgressBar.post(ProgressUpdater(this))
    }

    /**
     * Jump Action
     */
    override fun onSkipAction() {
        // Pauses the video before asking the host activity to skip, and does nothing unless the
        // fragment is attached to an ExerciseActivity.
        if (isAdded && activity is ExerciseActivity) {
            showPlayIconAndPause()
            (activity as ExerciseActivity).skipAction()
        }
    }

    /**
     * Logging and disposal failures are printed and swallowed so that the base completion always
     * runs, and isFinished is set afterwards.
     */
    override fun onActionComplete() {
        try {
            if (isAdded) {
                val activity = activity
                val event = StringDecoder.decode("", "")
                val itemId = buildItemId()
                if (activity != null) {
                    Analytics.logEvent(activity, event, "item_id", itemId)
                }
            }

            if (isAutoProgressEnabled()) {
                timerDisposable?.dispose()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onActionComplete()

        isFinished = true
    }

    /**
     * Runs only in auto mode for repetition workouts. It sizes the bars from the video duration
     * and then polls the playback position every 20 ms, observed on the main thread. Each poll is
     * classified as a crossing, and alternating exercises count crossings 0 and 2 while others
     * count crossing 0.
     */
    override fun startVideoCount() {
        if (!isAutoProgressEnabled()) return

        if (workoutData.isTimeMode()) {
            return
        }

        duration = exercisePlayView.duration.toInt()
        setupProgress()

        val totalDuring = duration
        Logger.tree.log(StringDecoder.decode("", "") + totalDuring)

        // Result codes of the position check:
        // 0 video restarted from the beginning
        // 1 passed 700 ms
        // 2 passed half of the video
        // 3 passed half of the video plus 700 ms
        // -1 nothing passed
        timerDisposable = Observable
            .interval(20L, TimeUnit.MILLISECONDS) // time base
            .observeOn(AndroidSchedulers.mainThread()) // Main thread
            .filter { it >= 0L }
            .map { autoProgressLazy.getAndIncrement() }
            .doOnNext {
                // Only the first emission reaches this, seeding the previous position so that the
                // first comparison does not report a false crossing.
                if (it == 0L)
                    lastPlayPosition = exercisePlayView.currentPosition
            }
            .map map@{
                val realCurrentPosition = exercisePlayView.currentPosition

                // reset
                if (realCurrentPosition in 0 until lastPlayPosition) {
                    lastPlayPosition = realCurrentPosition
                    return@map 0
                }
                // Passed 700
                if (realCurrentPosition >= 700 && lastPlayPosition < 700) {
                    lastPlayPosition = realCurrentPosition
                    return@map 1
                }
                // Passed half total
                if (lastPlayPosition <= totalDuring / 2 && totalDuring / 2 <= realCurrentPosition) {
                    lastPlayPosition = realCurrentPosition
                    return@map 2
                }

                // Passed half total plus 700
                if (lastPlayPosition + 1 <= totalDuring / 2 + 700 && totalDuring / 2 + 700 <= realCurrentPosition) {
                    lastPlayPosition = realCurrentPosition
                    return@map 3
                }

                // Every poll stores the new position, so each crossing is reported on one poll
                // only.
                lastPlayPosition = realCurrentPosition
                -1
            }
            .filter {
                it != -1
            }
            .distinctUntilChanged()
            .subscribe({
                Logger.tree.log(StringDecoder.decode("", "") + it)

                if (workoutData.currentExercise()?.alternation == true) {
                    if (it == 0 || it == 2) {
                        completedCount++

                        if (completedCount == 1) {
                            progressCircleButton.start()
                            topProgressBar.start()
                        }

                        // With time 10, the restarts counted 1 to 10 refresh the display and may
                        // speak the number. The eleventh count stops the timer and completes the
                        // exercise.
                        if (completedCount >= workoutData.currentAction().time + 1) {
                            stopTimer()
                            onActionComplete()
                        } else {
                            refreshProgress()

                            // When count voice is on, the count is handed to adsProvider.play only
                            // if canPlay accepts that text.
                            if (WorkoutSp.isCountVoiceOn()) {
                                val context = activity!!
                                val text = completedCount.toString()
                                if (AdMediationAdapter.adsProvider.canPlay(context, text, false)) {
                                    AdMediationAdapter.adsProvider.play(context, text, true, null, false)
                                }
                            }
                        }
                    }
                } else {
                    if (it == 0) {
                        completedCount++

                        if (completedCount == 1) {
                            progressCircleButton.start()
                            topProgressBar.start()
                        }

                        if (completedCount >= workoutData.currentAction().time + 1) {
                            stopTimer()
                            onActionComplete()
                        } else {
                            refreshProgress()

                            if (WorkoutSp.isCountVoiceOn()) {
                                val context = activity!!
                                val text = completedCount.toString()
                                if (AdMediationAdapter.adsProvider.canPlay(context, text, false)) {
                                    AdMediationAdapter.adsProvider.play(context, text, true, null, false)
                                }
                            }
                        }
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Speaks each countdown number above 0 immediately unless the "speaker_mute" preference is
     * true. When there are no preferences, it speaks.
     */
    override fun updateCountDown(count: Int) {
        super.updateCountDown(count)
        if (!isAdded) return

        val preferences = AppSettings.getPreferences()
        if ((if (preferences != null) !preferences.getBoolean("speaker_mute", false) else true) && count > 0) {
            val provider = AdMediationAdapter.adsProvider
            provider.playImmediately(activity!!, "" + count, true, null, false)
        }
    }

    /**
     * On the first exercise, the previous button is shown dimmed and cannot be clicked. In
     * portrait, the button bar height, its bottom margin and the title margins scale with screen
     * height in three bands split at 680 dp and 800 dp.
     */
    override fun adjustLayout() {
        super.adjustLayout()
        if (!isAdded) return

        if (workoutData.currentIndex == 0) {
            previousButton.visibility = View.VISIBLE
            previousButton.isClickable = false
            previousButton.alpha = 0.5f
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBackground.setBackgroundResource(R.color.no_color)
            actionNameText.maxWidth = DensityUtil.dpToPx(activity, 300f)
        } else {
            topBackground.setBackgroundResource(R.color.top_progress_bg)
            if (isAdded) {
                val screenHeight = AppUtils.getScreenHeight(requireContext())
                val height: Double
                val buttonBottomMargin: Double
                val buttonHeight: Double
                val titleRatio: Double
                // For example, a 1600 px screen in the smallest band gets a bottom margin of 85, a
                // bar height of 150 and a title margin of 54.
                if (screenHeight <= DensityUtil.dpToPx(requireContext(), 680f)) {
                    height = screenHeight.toDouble()
                    buttonBottomMargin = 0.053 * height
                    buttonHeight = 0.094 * height
                    titleRatio = 0.034
                } else {
                    val limit = DensityUtil.dpToPx(requireContext(), 800f)
                    height = screenHeight.toDouble()
                    if (screenHeight <= limit) {
                        buttonBottomMargin = 0.045 * height
                        buttonHeight = 0.08 * height
                        titleRatio = 0.029
                    } else {
                        buttonBottomMargin = 0.041 * height
                        buttonHeight = 0.071 * height
                        titleRatio = 0.026
                    }
                }
                val titleMargin = height * titleRatio

                val params = buttonLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.height = buttonHeight.roundToInt()
                params.setMargins(
                    (buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    0,
                    (buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                    buttonBottomMargin.roundToInt()
                )

                val bottomParams = bottomLayout.layoutParams as ViewGroup.MarginLayoutParams
                bottomParams.setMargins(
                    (bottomLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    0,
                    0,
                    titleMargin.roundToInt()
                )

                (actionNameText.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = titleMargin.roundToInt()
            }
        }
    }

    /**
     * The same layout is cloned in onConfigurationChanged, so the two must stay the same resource.
     */
    override fun getLayoutId() = R.layout.wp_fragment_do_action_y2

    /**
     * Left empty, so this screen adds no coach view to the given group.
     */
    override fun initCoachView(group: ViewGroup) {
    }

    /**
     * The speaker is built from this fragment's workoutData.
     */
    override fun createSpeaker(): BaseSpeaker = RandomWorkoutSelector(workoutData)

    /**
     * Shows the play icon and pauses the video when the screen stops, unless the exercise has
     * already finished.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinished) {
            showPlayIconAndPause()
        }
    }

    /**
     * Also skips pausing once the state is stopped.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinished && currentState != stateStopped) {
            showPlayIconAndPause()
        }
    }

    /**
     * Playback restarts on every resume unless the state is stopped.
     */
    override fun onResume() {
        super.onResume()
        if (currentState == stateStopped) {
            return
        }
        showPauseIconAndPlay()
    }

    /**
     * Unlike the other exit paths, this disposes the polling subscription whether or not auto mode
     * is on. It then releases the player and logs the quit when attached.
     */
    override fun onQuit() {
        isFinished = true
        timerDisposable?.dispose()

        exercisePlayView.release()

        if (isAdded) {
            val activity = activity
            val event = StringDecoder.decode("", "")
            val itemId = buildItemId()
            if (activity != null) {
                Analytics.logEvent(activity, event, "item_id", itemId)
            }
        }

        androidx.lifecycle.o_2.b()
    }

    /**
     * Sets the height of topBackground to 8.1%, 13.3% or 16.3% of the screen height, split at 680
     * dp and 800 dp. For example, a 1600 px screen in the smallest band gets 130.
     */
    fun updateVideoHeight() {
        if (!isAdded) return

        val videoHeight =
            AppUtils.getScreenHeight(requireContext()).let {
                when {
                    it <= DensityUtil.dpToPx(
                        requireContext(),
                        680f
                    ) -> {
                        it * 0.081
                    }
                    it <= DensityUtil.dpToPx(
                        requireContext(),
                        800f
                    ) -> {
                        it * 0.133
                    }
                    else -> {
                        it * 0.163
                    }
                }
            }
        topBackground.layoutParams?.let {
            it.height = videoHeight.roundToInt()
        }
    }
}
