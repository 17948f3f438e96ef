/*
 * Runs the screen for a single exercise in a workout: it plays the exercise video, counts seconds
 * or reps, speaks the counts, drives a progress ring on the pause button and a segmented strip
 * along the top, and logs analytics events when the user leaves the exercise. The base class sends
 * timer ticks to onTimerEvent, which runs the pre-countdown and then either counts seconds or
 * speaks reps. When isTtsEnabledLazy is true and the exercise counts reps, startVideoCounter
 * instead samples the video position every 20 ms and counts each loop of the video as a rep. The
 * fields stepIndex, elapsedTicks, preCountdown, oneSecondCounter and isPaused hold the shared
 * state. onActionFinish, goNext and onExit dispose the polling subscription and set isPaused, so
 * that later lifecycle callbacks leave the play and pause icons alone.
 */
package app.lambda

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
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
import actionbase.BaseActionFragment
import analytics.EventLogger
import settings.AppSettings as SettingsSp
import com.workout.process.callback.TimerCallback as RepTimeCallback
import app.drink.ScreenClickListener
import app.drink.StartTimeCallback
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressLayout
import app.ui.window.FullscreenRunnable as CutoutRunnable
import display.DensityUtils
import app.listeners2.ClickDispatcher2
import app.listeners2.ClickDispatcher3
import com.workout.process.event.PauseEvent
import com.workout.process.event.ResumeEvent
import com.workout.process.event.BaseEvent as SwitchFragEvent
import com.workout.process.event.TimerEvent
import app.listeners4.MultiClickHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import logging.Logger
import app.tts.DefaultProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.guide.RandomWorkoutSelector
import plans.PlanUtils
import actions.CutoutRunnable as PlayViewTask
import app.callback.ProgressCallback
import app.common.base.ui.utils.ActivityUtils as ScreenUtils
import com.workout.process.utils.StatusBarUtils
import app.fitness.workout.core.span.IconSpan as CenterImageSpan
import app.speaker.BaseSpeaker
import progress.ProgressRunnable as ProgressBarTask
import playback.PlaybackFlags as ThemeUtils
import snackbar.SnackbarUtil as TipsUtils
import ads.adapter.AdMediationAdapter
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressHalfCircleLayout
import dradavia.femalefitness.womenworkout.loseweight.view.ProgressImageView
import app.strings.StringDecoder
import com.common.util.android.ui.helper.DimenUtils as TimeFormat
import app.zenleno.ConfirmClickListener
import app.zenleno.ExerciseClickListener
import app.zenleno.ItemClickListener as FinishClickListener

/**
 * Binds every view in findViews and sets it up in initView. After that, tick events, activity
 * results and configuration changes keep the views in step with workoutData.
 */
class ExerciseDoFragment : BaseActionFragment() {

    /**
     * These lateinit views are assigned in findViews, so reading any of them before findViews has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var exercisePlayView: ExercisePlayView
    lateinit var pauseButton: ProgressImageView
    lateinit var pauseBgView: View
    lateinit var pauseBtnProgress: BtnProgressHalfCircleLayout
    lateinit var likeButton: ImageView
    lateinit var dislikeButton: ImageView

    lateinit var totalProgressBar: ProgressBar
    lateinit var progressText: TextView
    lateinit var actionNameText: TextView
    lateinit var cutoutLeft: Guideline
    lateinit var cutoutRight: Guideline
    lateinit var cutoutTop: Guideline
    lateinit var cutoutBottom: Guideline
    lateinit var mainContainer: ConstraintLayout
    /**
     * These two are nullable because findView's result is cast to a nullable type, and
     * updateCheckAndFinish uses them only through safe calls.
     */
    var checkIcon: ImageView? = null
    var finishButton: View? = null
    lateinit var moreButton: ImageView
    lateinit var speedIcon: ImageView
    lateinit var rotateButton: ImageView
    lateinit var speedBg: View
    lateinit var speedIconBg: View
    lateinit var topBackground: View
    lateinit var topProgressLayout: LinearLayout
    lateinit var topProgressAfter: LinearLayout
    lateinit var topProgressPre: LinearLayout
    lateinit var topProgress: BtnProgressLayout
    lateinit var preButton: ImageView
    lateinit var buttonLayout: View

    /**
     * These are request codes for onActivityResult. The exit request then checks its own result
     * codes 1000 and 1001 against resultCode, which is a separate set of numbers.
     */
    val REQUEST_CODE_EXIT = 1000
    val REQUEST_CODE_SPEED = 1001

    /**
     * Maps each root child's view id to the visibility it had just before onConfigurationChanged
     * reapplies the layout constraints. Because it is keyed by id, children that share an id,
     * including ones with no id, collapse into a single entry.
     */
    var childVisibilityMap: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Holds the video speed multiplier. updateSpeedIcon matches it against exact values, and
     * setupProgressBars and onActivityResult pass it to the progress ring and the top strip.
     */
    var playSpeed: Float = 1f
    /**
     * Set to true once the exercise finishes, moves on or exits. onPause and onStop check it so
     * they don't switch to the start icon or pause the video afterwards.
     */
    var isPaused: Boolean = false
    /**
     * While this is true, onSwitchFragEvent ignores ResumeEvent. removeCoverFragment clears it,
     * but only when it actually finds and removes the cover fragment.
     */
    var switchFlag: Boolean = false
    /**
     * In video-driven rep mode this counts detected video loops, or half-loops for alternating
     * exercises. updateProgress shows it as the rep count when the exercise is not in time mode.
     */
    var oneSecondCounter: Int = 0
    /**
     * Holds the video position from the previous 20 ms sample. The phase detector compares each
     * new sample against it to spot wrap-arounds and threshold crossings.
     */
    var lastPosition: Int = 0
    /**
     * Width in pixels of one segment of the top strip, worked out as the strip width divided by
     * the number of actions. It stays 0 until the first global layout has been measured.
     */
    var itemWidth: Int = 0
    /**
     * Taken from exercisePlayView.duration, in the same units as currentPosition.
     * startVideoCounter copies it into a local value, so changing this field later has no effect
     * on a subscription that is already running.
     */
    var duration: Int = 0

    /**
     * The 20 ms polling subscription created by startVideoCounter. The destroy, finish, next and
     * exit paths dispose it.
     */
    var timerDisposable: Disposable? = null
    /**
     * Counts polling emissions; only the value 0 is looked at, to seed lastPosition. Nothing
     * resets it, so the seeding happens only on the first startVideoCounter call for each fragment
     * instance.
     */
    val tickCounter = AtomicLong(0L)

    companion object {
        const val initialValue = 0

        @JvmStatic
        fun onNextClick(fragment: ExerciseDoFragment, view: View?) {
            fragment.superGoNext()
            if (fragment.isAutoProgressEnabled) fragment.timerDisposable?.dispose()
            fragment.isPaused = true
            val activity = fragment.activity
            val event = StringDecoder.decode("", "")
            // The tracking id is built before the activity null check. If the id cannot be built,
            // it comes back as an empty string rather than throwing.
            val itemId = fragment.buildTrackingItemId()
            if (activity != null) {
                EventLogger.log(activity, event, "item_id", itemId)
            }
        }
    }

    /**
     * onConfigurationChanged clones this same layout into a ConstraintSet, so any layout change
     * applies in both places.
     */
    override fun getContentResId(): Int {
        return R.layout.wp_fragment_do_action_y1
    }

    override fun findViews() {
        super.findViews()
        exercisePlayView = findView(R.id.action_video) as ExercisePlayView
        pauseButton = findView(R.id.iv_pause) as ProgressImageView
        pauseBgView = findView(R.id.view_bg_pause_btn)
        pauseBtnProgress = findView(R.id.pause_btn_progress_bar) as BtnProgressHalfCircleLayout
        dislikeButton = findView(R.id.action_iv_dislike) as ImageView
        likeButton = findView(R.id.action_iv_like) as ImageView
        totalProgressBar = findView(R.id.action_total_progress) as ProgressBar
        progressText = findView(R.id.action_progress_tv) as TextView
        actionNameText = findView(R.id.action_tv_action_name) as TextView
        cutoutLeft = findView(R.id.cutout_line_left) as Guideline
        cutoutRight = findView(R.id.cutout_line_right) as Guideline
        cutoutTop = findView(R.id.cutout_line_top) as Guideline
        cutoutBottom = findView(R.id.cutout_line_bottom) as Guideline
        mainContainer = findView(R.id.action_main_container) as ConstraintLayout
        checkIcon = findView(R.id.iv_check) as ImageView?
        finishButton = findView(R.id.btn_finish)
        speedIcon = findView(R.id.iv_speed) as ImageView
        rotateButton = findView(R.id.action_iv_rotate) as ImageView
        speedBg = findView(R.id.view_speed_bg)
        moreButton = findView(R.id.action_iv_more) as ImageView
        speedIconBg = findView(R.id.view_speed_icon_bg)
        topBackground = findView(R.id.top_background)
        topProgressLayout = findView(R.id.top_progress_ll) as LinearLayout
        topProgressAfter = findView(R.id.top_progress_after) as LinearLayout
        topProgressPre = findView(R.id.top_progress_pre) as LinearLayout
        topProgress = findView(R.id.top_progress) as BtnProgressLayout
        // The next button is looked up here, but the result is not kept in a field.
        findView(R.id.iv_action_progress_next_btn) as ImageView
        preButton = findView(R.id.iv_action_progress_pre_btn) as ImageView
        buttonLayout = findView(R.id.button_layout)
    }

    override fun initView(state: Bundle?) {
        super.initView(state)
        // Reset on every view creation, so a newly built view always begins unpaused.
        ThemeUtils.currentMode = 1
        isPaused = false

        val actionId = workoutData.currentAction.actionId
        // Starts the video straight away at the speed saved for this action.
        exercisePlayView.play(actionId, VideoSpeedHelper.getSpeed(actionId))
        // Hides the base class's progress layout; the pause-button ring and the top strip show
        // progress instead.
        progressLayout.visibility = View.INVISIBLE
        pauseBtnProgress.visibility = View.VISIBLE
        pauseBgView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.no_color))
        pauseBgView.setOnClickListener(ConfirmClickListener(this, 1))
        // When isTtsEnabledLazy is true, the bars are set up here only in time mode. In rep mode,
        // startVideoCounter sets them up after reading the video duration, because the maximum
        // depends on it.
        if (isTtsEnabledLazy) {
            if (workoutData.isTimeMode()) setupProgressBars()
        } else {
            setupProgressBars()
        }
        updateLikeButtons()
        dislikeButton.setOnClickListener(ClickDispatcher3(this, 4))
        likeButton.setOnClickListener(ExerciseClickListener(this, 2))

        if (isAdded) moreButton.setOnClickListener(SoundSettingsClickListener(this))
        updateStatusBarOffset()
        updateRotateButton()
        // The speed controls appear only for video exercises when isTtsEnabledLazy is true.
        // playSpeed is loaded before updateSpeedIcon runs so the icon matches the speed actually
        // in use.
        if (isVideoMode() && isTtsEnabledLazy) {
            playSpeed = VideoSpeedHelper.getSpeed(workoutData.currentAction.actionId)
            exercisePlayView.setPlaySpeed(playSpeed)
            speedIcon.visibility = View.VISIBLE
            speedBg.visibility = View.VISIBLE
            speedIconBg.visibility = View.VISIBLE

            speedBg.setOnClickListener(ClickDispatcher2(this, 4))
            updateSpeedIcon()
        }
        // These three depend on orientation and screen height, and onConfigurationChanged calls
        // them again.
        updateCheckAndFinish()
        updateTopBackgroundHeight()
        updateTopProgressLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For the exit request, result 1000 records tracking code 1, result 1001 records code 2
        // and pauses the workout, and any other result records code 3. The code is then logged as
        // a prefix of the tracking id.
        if (requestCode == REQUEST_CODE_EXIT) {
            val trackingId: Int
            when (resultCode) {
                1000 -> {
                    trackingId = 1
                    androidx.lifecycle.o_2.c()
                }
                1001 -> {
                    trackingId = 2
                    pauseAction()
                }
                else -> trackingId = 3
            }
            if (isAdded) {
                val activity = activity
                val event = StringDecoder.decode("", "")
                val itemId = trackingId.toString() + StringDecoder.decode("", "") + buildTrackingItemId()
                if (activity != null) {
                    EventLogger.log(activity, event, "item_id", itemId)
                }
            }
        } else if (requestCode == REQUEST_CODE_SPEED) {
            // For the speed request, a missing extras bundle leaves the speed unchanged. A missing
            // float key gives 0f, which updateSpeedIcon shows with the 1.0 icon.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    playSpeed = bundle.getFloat(StringDecoder.decode("", ""))
                    exercisePlayView.setPlaySpeed(playSpeed)
                    // The duration is read again after the speed changes. Only in rep mode do the
                    // ring and the strip take on the new speed; countdown mode keeps them at the
                    // pace of the ticks.
                    duration = exercisePlayView.duration.toInt()
                    if (!isCountdown) {
                        pauseBtnProgress.setSpeed(playSpeed)
                        topProgress.setSpeed(playSpeed)
                    }
                    try {
                        updateSpeedIcon()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onHideCustomView(bar: ProgressBar?, group: ViewGroup?) {
        // Posting to the progress bar means the task runs later on the main thread, after the
        // current layout work.
        totalProgressBar.post(ProgressBarTask(this, 1))
    }

    override fun pauseAction() {
        // Only acts when the fragment is attached to an ExerciseActivity. The icon changes and the
        // video pauses before the activity pauses the workout.
        if (isAdded && activity is ExerciseActivity) {
            showStartIcon()
            (activity as ExerciseActivity).pauseWorkout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The video is always released. The polling subscription is disposed only when
        // isTtsEnabledLazy is true.
        exercisePlayView.release()
        if (isTtsEnabledLazy) timerDisposable?.dispose()
    }

    override fun resumeProgress() {
        super.resumeProgress()
        // During the pre-countdown the ring has not started yet, so there is nothing to restore.
        if (preCountdown > 0) {
            return
        }
        // Progress positions start at zero, so the ring restarts one step behind the current
        // count; for example, stepIndex 5 restores position 4. In rep mode with isTtsEnabledLazy
        // true, the position is left alone because the video counter drives it.
        if (isAutoRep && !isCountdown) {
            if (!isTtsEnabledLazy) {
                pauseBtnProgress.setCurrentProgress(elapsedTicks - 1)
                topProgress.setCurrentProgress(elapsedTicks - 1)
            }
        } else {
            pauseBtnProgress.setCurrentProgress(stepIndex - 1)
            topProgress.setCurrentProgress(stepIndex - 1)
        }
        pauseBtnProgress.start()
        topProgress.start()
    }

    override fun helpText(): String {
        return getString(R.string.wp_help_tips)
    }

    override fun setupExtraLayout(group: ViewGroup) {
    }

    override fun enableDefaultProgress(): Boolean {
        return false
    }

    override fun createSpeaker(): BaseSpeaker {
        return RandomWorkoutSelector(workoutData)
    }

    override fun updateProgress() {
        // With isTtsEnabledLazy true, this does nothing while currentState equals stateRunning or
        // outside video mode. Otherwise it shows stepIndex in time mode or oneSecondCounter in rep
        // mode.
        if (isTtsEnabledLazy) {
            if (currentState == stateRunning) return
            if (!isVideoMode()) return
            if (workoutData.currentActionItem() != null) {
                updateProgressText(if (workoutData.isTimeMode()) stepIndex else oneSecondCounter)
            }
            val pb = this.progressBar
            if (pb != null) {
                val pv = pb.progress
                // The secondary progress is the elapsed share of the action's time, in percent,
                // added on top of the primary progress. For example, stepIndex 15 with time 30 and
                // primary progress 10 gives 50 + 10 = 60.
                pb.secondaryProgress = stepIndex * 100 / workoutData.currentActionItem().time + pv
            }
        } else {
            super.updateProgress()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Visibilities are recorded before ConstraintSet.applyTo runs, because applying a cloned
        // layout resets the views it constrains to the visibilities in that layout.
        val childCount = rootView.childCount
        for (childIndex in 0 until childCount) {
            val childView = rootView.getChildAt(childIndex)
            childVisibilityMap[childView.id] = childView.visibility
        }
        if (!isAdded) return
        val constraintSet = ConstraintSet()
        constraintSet.clone(activity, R.layout.wp_fragment_do_action_y1)
        constraintSet.applyTo(rootView)
        // Each entry is restored inside its own try, so an id that findViewById cannot resolve
        // fails only that entry and the loop carries on.
        for (entry in childVisibilityMap) {
            try {
                rootView.findViewById<View>(entry.key).visibility = entry.value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // The play-view task is posted only while currentState equals stateCreated.
            if (currentState == stateCreated) {
                exercisePlayView.post(PlayViewTask(this, 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sizes, margins and icons that depend on orientation are recalculated after the layout
        // has been reapplied.
        updateStatusBarOffset()
        updateTopBackgroundHeight()
        updateRotateButton()
        updateCheckAndFinish()
        refreshViews()
        updateTopProgressLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (event is PauseEvent) {
            setPaused(true)
            exercisePlayView.pause()
        } else if (event is ResumeEvent && !switchFlag) {
            showPauseIcon()
            setPaused(false)
            exercisePlayView.resume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        try {
            // Each event is one tick, and ticks are ignored while currentState equals
            // stateRunning.
            if (currentState == stateRunning) {
                return
            }
            // The pre-countdown speaks one number per tick. Starting from 3, the first three ticks
            // speak 3, 2 and 1. The fourth tick sees 0, sets the value to -1, hides the countdown,
            // speaks the start cue and then falls through to count that same tick.
            if (preCountdown > 0) {
                onCountdown(preCountdown)
                preCountdown--
                return
            } else if (preCountdown == 0) {
                preCountdown = -1
                countdownView.visibility = View.GONE
                voiceHelper.speakStart(activity, StartTimeCallback(this))
            }

            elapsedTicks++
            val layout = progressLayout
            if (layout != null && !layout.isRunning) {
                progressLayout.start()
            }
            // In countdown mode stepIndex goes up once per tick until it reaches time. With time
            // 30 and a start at 0, thirty ticks take it to 30 and the next tick stops the timer
            // and finishes the action.
            if (isCountdown) {
                if (stepIndex <= workoutData.currentActionItem().time - 1) {
                    updateProgress()
                    stepIndex++
                    workoutData.currentTime = stepIndex
                    voiceHelper.speakTime(activity, stepIndex, isAutoRep, speakOptions())
                } else {
                    updateProgress()
                    stopTimer()
                    onActionFinish()
                }
            } else {
                // In rep mode the base timer only feeds elapsedTicks to the rep speaker; nothing
                // is finished here.
                voiceHelper.speakRep(activity, elapsedTicks, isAutoRep, repConfig, speakOptions(), RepTimeCallback(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With isTtsEnabledLazy true, the ring is started from ticks only in time mode, because in
        // rep mode startVideoCounter starts it when it counts the first loop.
        if (isTtsEnabledLazy) {
            if (workoutData.isTimeMode()) {
                if (!pauseBtnProgress.isRunning && progressLayout.isRunning) {
                    pauseBtnProgress.start()
                    topProgress.start()
                }
            }
        } else {
            if (!pauseBtnProgress.isRunning && progressLayout.isRunning) {
                pauseBtnProgress.start()
                topProgress.start()
            }
        }
    }

    override fun startVideoCounter() {
        // Only runs when isTtsEnabledLazy is true and the exercise is not in time mode, which is
        // the case where the video drives the rep count.
        if (!isTtsEnabledLazy) return
        if (workoutData.isTimeMode()) return
        duration = exercisePlayView.duration.toInt()
        setupProgressBars()
        // This local copy is the value the polling lambdas capture.
        val duration = this.duration
        Logger.instance.log(StringDecoder.decode("", "") + duration)

        timerDisposable =
            Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it != null }
                .map { tickCounter.getAndIncrement() }
                .doOnNext { counter ->
                    if (counter == 0L) {
                        // The first emission records the starting position. On that same emission
                        // the position equals lastPosition, so no phase is reported.
                        lastPosition = exercisePlayView.currentPosition
                    }
                }
                // Phase of the video loop: 0 restarted, 1 past 700 ms, 2 past half,
                // 3 past half plus 700 ms, -1 nothing new.
                .map {
                    var phase: Int?

                    val currentPosition = exercisePlayView.currentPosition
                    // Each sample is compared with the previous one, and every branch updates
                    // lastPosition, so each crossing is reported once. With duration 4000, a drop
                    // from 3980 to 20 gives 0, crossing 700 gives 1, crossing 2000 gives 2 and
                    // crossing 2700 gives 3.
                    if (currentPosition in 0 until lastPosition) {
                        lastPosition = currentPosition
                        phase = 0
                    } else if (currentPosition >= 700 && lastPosition < 700) {
                        lastPosition = currentPosition
                        phase = 1
                    } else if (lastPosition <= duration / 2 && duration / 2 <= currentPosition) {
                        lastPosition = currentPosition
                        phase = 2
                    } else if (lastPosition + 1 <= duration / 2 + 700
                        && duration / 2 + 700 <= currentPosition
                    ) {
                        lastPosition = currentPosition
                        phase = 3
                    } else {
                        lastPosition = currentPosition
                        phase = -1
                    }
                    phase
                }
                .filter { it != null && it != -1 }
                .distinctUntilChanged()
                .subscribe({ phase ->
                    Logger.instance.log(StringDecoder.decode("", "") + phase)
                    // Alternating exercises count a rep at the loop restart and at the halfway
                    // point (phases 0 and 2); all others count only at the restart. The ring
                    // starts with the first counted rep, which comes after the first full
                    // playthrough.
                    val exercise = workoutData.currentExercise()
                    if (exercise != null && exercise.alternation) {
                        if (phase == 0 || phase == 2) {
                            oneSecondCounter++
                            if (oneSecondCounter == 1) {
                                pauseBtnProgress.start()
                                topProgress.start()
                            }
                            // The action finishes on the count after the last rep. With time 10,
                            // counts 1 to 10 update the display and are spoken, and the eleventh
                            // count finishes the action.
                            if (oneSecondCounter >= workoutData.currentActionItem().time + 1) {
                                stopTimer()
                                onActionFinish()
                            } else {
                                updateProgress()
                                // The count is spoken only when counting voice is enabled and the
                                // provider's shouldSpeak returns true for this text.
                                if (WorkoutSp.instance.isCountingVoiceEnabled()) {
                                    val activity = activity!!
                                    val text = oneSecondCounter.toString()
                                    if (AdMediationAdapter.adsProvider.shouldSpeak(activity, text, false)) {
                                        AdMediationAdapter.adsProvider.speak(activity, text, true, null, false)
                                    }
                                }
                            }
                        }
                    } else {
                        if (phase == 0) {
                            oneSecondCounter++
                            if (oneSecondCounter == 1) {
                                pauseBtnProgress.start()
                                topProgress.start()
                            }
                            if (oneSecondCounter >= workoutData.currentActionItem().time + 1) {
                                stopTimer()
                                onActionFinish()
                            } else {
                                updateProgress()
                                // This branch speaks the count under the same conditions as the
                                // alternating branch above.
                                if (WorkoutSp.instance.isCountingVoiceEnabled()) {
                                    val activity = activity!!
                                    val text = oneSecondCounter.toString()
                                    if (AdMediationAdapter.adsProvider.shouldSpeak(activity, text, false)) {
                                        AdMediationAdapter.adsProvider.speak(activity, text, true, null, false)
                                    }
                                }
                            }
                        }
                    }
                }, { it.printStackTrace() })
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen switches to the start icon and pauses the video, unless the exercise
        // has already ended or currentState equals stateStopped.
        if (!isPaused && currentState != stateStopped) {
            showStartIcon()
        }
    }

    override fun onCountdown(countdown: Int) {
        super.onCountdown(countdown)
        if (!isAdded) return
        activity
        // Sound is treated as on when there are no preferences, and as off when the "speaker_mute"
        // flag is true.
        val sp = SettingsSp.instance.getPreferences()
        val soundOn = if (sp != null) {
            !sp.getBoolean("speaker_mute", false)
        } else true
        if (!soundOn) return
        // Only positive numbers are spoken. They use speakImmediately so the number is heard on
        // its own tick.
        if (countdown <= 0) return

        val num = countdown.toString()
        AdMediationAdapter.adsProvider.speakImmediately(activity!!, num, true, null, false)
    }

    override fun onActionFinish() {
        // Logging and disposal happen before super.onActionFinish, and an exception in them is
        // caught so the base finish still runs.
        try {
            if (isAdded) {
                val activity = activity
                val event = StringDecoder.decode("", "")
                val itemId = buildTrackingItemId()
                if (activity != null) {
                    EventLogger.log(activity, event, "item_id", itemId)
                }
            }
            if (isTtsEnabledLazy) timerDisposable?.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onActionFinish()
        // Set after super.onActionFinish, so that the onPause and onStop that follow leave the
        // icon and the video alone.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Switches to the pause icon and resumes the video whenever the fragment comes back,
        // unless currentState equals stateStopped.
        if (currentState == stateStopped) return
        showPauseIcon()
    }

    override fun goNext() {
        super.goNext()
        // The base goNext runs first, then the polling stops, and the event is logged with a
        // tracking id built after the base goNext has run.
        if (isTtsEnabledLazy) timerDisposable?.dispose()
        if (isAdded) {
            val activity = activity
            val event = StringDecoder.decode("", "")
            val itemId = buildTrackingItemId()
            if (activity != null) {
                EventLogger.log(activity, event, "item_id", itemId)
            }
        }
        isPaused = true
    }

    override fun onExit() {
        isPaused = true
        // Unlike onDestroyView, this disposes the subscription whatever isTtsEnabledLazy holds.
        timerDisposable?.dispose()
        exercisePlayView.release()
        if (isAdded) {
            val activity = activity
            val event = StringDecoder.decode("", "")
            val itemId = buildTrackingItemId()
            if (activity != null) {
                EventLogger.log(activity, event, "item_id", itemId)
            }
        }
        androidx.lifecycle.o_2.b()
    }

    override fun onStop() {
        super.onStop()
        // Does nothing when isPaused is true, which stops an exercise that has finished or moved
        // on from switching back to the start icon.
        if (isPaused) return
        showStartIcon()
    }

    override fun initTitle() {
        if (!isAdded) return
        val size = resources.getDimensionPixelSize(R.dimen.action_title_size)
        val icon = resources.getDrawable(R.drawable.icon_exe_question)
        icon.setBounds(0, 0, size, size)
        val span = CenterImageSpan(icon)
        val name = (workoutData.currentExercise().name)
        // Two spaces are appended and the icon span replaces the last one, so one space stays as a
        // gap. For "Squat" the text is 7 characters long and the span covers index 6 to 7.
        val nameWithSpace = name + "  "
        val builder = SpannableString(nameWithSpace)
        builder.setSpan(
            span, nameWithSpace.length - 1,
            nameWithSpace.length, 1
        )
        titleView.text = builder
        // Clicking the title is handled by MultiClickHandler.
        titleView.setOnClickListener(MultiClickHandler(this, 4))
    }

    override fun updateProgressText(counter: Int) {
        val maxProgress = workoutData.currentActionItem().time
        // Countdown mode shows the remaining time formatted, for example 30 - 12 = 18. During the
        // pre-countdown it shows a decoded prefix followed by the target.
        if (isCountdown) {
            progressText.text = TimeFormat.format(maxProgress - counter)
        } else if (preCountdown > 0) {
            progressText.text = StringDecoder.decode("", "") + maxProgress
        } else {
            // When isTtsEnabledLazy is false, the count shown is one ahead of the counter, and it
            // is capped at the target. With time 12 and counter 12, 13 is capped to 12 and the
            // text is "12/12".
            var next = counter
            if (!isTtsEnabledLazy) next = counter + 1
            if (next > maxProgress) next = maxProgress
            progressText.text = next.toString() + "/" + maxProgress
        }
    }

    override fun refreshViews() {
        super.refreshViews()
        if (!isAdded) return
        // On the first exercise there is no previous one, so the previous control stays visible
        // but dimmed and cannot be clicked.
        if (workoutData.currentIndex == 0) {
            prevLayout.visibility = View.VISIBLE
            prevLayout.isClickable = false
            prevLayout.alpha = 0.5f
            preButton.alpha = 0.5f
        }
        // Landscape gives the top area a no_color background and limits the exercise name to 300
        // dp wide.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBackground.setBackgroundResource(R.color.no_color)
            actionNameText.maxWidth = DensityUtils.dpToPx(activity, 300f)
        } else {
            topBackground.setBackgroundResource(R.color.top_progress_bg)
            if (isAdded) {
                val heightPixels = ScreenUtils.getScreenHeight(requireActivity())
                val buttonHeight: Double
                val progressHeight: Double
                val marginTop: Double
                // Portrait sizes are fractions of the screen height, in three buckets split at 680
                // dp and 800 dp. A 2000 px screen that falls between them gets a 160 px button
                // row, a 90 px bottom margin and a 58 px top margin.
                if (heightPixels <= DensityUtils.dpToPx(requireActivity(), 680f)) {
                    buttonHeight = 0.094 * heightPixels
                    progressHeight = 0.053 * heightPixels
                    marginTop = 0.034 * heightPixels
                } else if (heightPixels <= DensityUtils.dpToPx(requireActivity(), 800f)) {
                    buttonHeight = 0.08 * heightPixels
                    progressHeight = 0.045 * heightPixels
                    marginTop = 0.029 * heightPixels
                } else {
                    buttonHeight = 0.071 * heightPixels
                    progressHeight = 0.041 * heightPixels
                    marginTop = 0.026 * heightPixels
                }
                val buttonParams = buttonLayout.layoutParams as ViewGroup.MarginLayoutParams
                buttonParams.height = buttonHeight.roundToInt()
                // Keeps the existing left and right margins, removes the top margin and sets the
                // bottom margin to the progress height.
                buttonParams.setMargins(
                    (buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    0,
                    (buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                    progressHeight.roundToInt()
                )
                (bottomLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    (bottomLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0, 0, 0,
                    marginTop.roundToInt()
                )
                (actionNameText.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    marginTop.roundToInt()
            }
        }
    }

    override fun useNewStyle(): Boolean {
        return true
    }

    private fun superGoNext() {
        // Lets the static onNextClick reach the base goNext while skipping this class's override.
        super.goNext()
    }

    fun addAfterProgressItem() {
        if (isAdded) {
            // The item is inflated with no parent, so explicit layout params are needed. Its width
            // is itemWidth, which is 0 until the top strip has been measured.
            val afterItem =
                LayoutInflater.from(requireContext()).inflate(R.layout.top_progress_item_after, null)
            afterItem.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            topProgressAfter.addView(afterItem)
        }
    }

    fun buildTrackingItemId(): String {
        try {
            val itemId = StringBuilder()
            // The id is the workout prefix, then a separator, the exercise's 1-based position,
            // another separator and the exercise id. For a day plan, the 1-based workout index is
            // added to the prefix, so index 2 gives "_3".
            val workoutId = workoutData.workout.getWorkoutId()
            var item = DefaultProvider.getErrorMessage(workoutId)
            val count = (activity as ExerciseActivity).workoutIndex
            var index = count
            if (PlanUtils.isDayPlan(workoutId)) {
                index++
                item = item + "_" + index
            }
            itemId.append(item)
            itemId.append(StringDecoder.decode("", ""))
            itemId.append(workoutData.currentIndex + 1)
            itemId.append(StringDecoder.decode("", ""))
            itemId.append(workoutData.exerciseInfo.id)
            return itemId.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    // Resolved once, on first use.
    private val isTtsEnabledLazy: Boolean by lazy {
        // True only if the fragment is attached when the value is first read. A read before
        // attachment fixes it at false for the whole life of the fragment.
        if (isAdded) {
            activity
            return@lazy true
        }
        return@lazy false
    }

    /**
     * A public read-only view of isTtsEnabledLazy, used by the static onNextClick.
     */
    val isAutoProgressEnabled: Boolean
        get() = isTtsEnabledLazy

    fun removeCoverFragment() {
        if (!isAdded) return
        // Unpauses and resumes the video before removing the cover. commitAllowingStateLoss lets
        // the removal go ahead even after the state has been saved. The snackbar is shown even
        // when no cover fragment is found.
        setPaused(false)
        showPauseIcon()
        val fm = parentFragmentManager
        val tx = fm.beginTransaction()
        val fcTag = StringDecoder.decode("", "")
        val covers = parentFragmentManager.findFragmentByTag(fcTag)
        if (covers != null) {
            tx.remove(covers)
            tx.commitAllowingStateLoss()
            switchFlag = false
        }
        TipsUtils.show(activity, mainContainer, getString(R.string.wp_change_did_label))
    }

    fun updateLikeButtons() {
        // Status 0 gives both icons the _g drawable, 1 gives the like icon its _o drawable, and 2
        // gives the dislike icon its _o drawable. Any other value leaves the icons as they were.
        val habit = LikeAndDislikeHelper.getLikeStatus(workoutData.currentAction.actionId)
        if (habit == 0) {
            likeButton.setImageResource(R.drawable.icon_exe_like_g)
            dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
        } else if (habit == 1) {
            likeButton.setImageResource(R.drawable.icon_exe_like_o)
            dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
        } else if (habit == 2) {
            likeButton.setImageResource(R.drawable.icon_exe_like_g)
            dislikeButton.setImageResource(R.drawable.icon_exe_dislike_o)
        }
    }

    fun updateStatusBarOffset() {
        // Only on API 28 and above, the level that added display cutout support. The runnable is
        // posted to the decor view so it runs after that view's pending layout.
        if (Build.VERSION.SDK_INT >= 28) {
            val decorView = activity?.window?.decorView
            decorView?.post(CutoutRunnable(decorView, this, 2))
        }
    }

    fun updateCheckAndFinish() {
        val orientation = resources.configuration.orientation
        // The check icon and the finish button appear in rep mode and are hidden in countdown
        // mode. The click listener is attached either way.
        if (!isCountdown) {
            checkIcon?.visibility = View.VISIBLE
            finishButton?.visibility = View.VISIBLE
        } else {
            checkIcon?.visibility = View.GONE
            finishButton?.visibility = View.GONE
        }
        finishButton?.setOnClickListener(FinishClickListener(this, 3))
    }

    fun setupProgressBars() {
        if (isTtsEnabledLazy) {
            pauseBtnProgress.setAutoProgress(true)
            topProgress.setAutoProgress(true)

            // In rep mode the maximum scales the rep count by the video length in seconds, halved
            // for alternating exercises. Ten reps with a 3000 ms video give 30, or 15 when
            // alternating. The bars get the maximum minus one because progress starts at zero.
            val maxProgress = when {
                isAutoRep && !isCountdown -> {
                    val originalDuring = exercisePlayView.getOriginalDuring()
                    val ratio: Float = originalDuring.toFloat() /
                        (if (workoutData.currentExercise().alternation) 2000f else 1000f)
                    (workoutData.currentActionItem().time * ratio).toInt()
                }
                else -> workoutData.currentActionItem().time
            }

            pauseBtnProgress.setMaxProgress(maxProgress - 1)
            topProgress.setMaxProgress(maxProgress - 1)
            pauseBtnProgress.setSpeed(playSpeed)
            pauseBtnProgress.setCurrentProgress(0)
            topProgress.setSpeed(playSpeed)
            topProgress.setCurrentProgress(0)
        } else {
            pauseBtnProgress.setAutoProgress(true)
            topProgress.setAutoProgress(true)

            // Without isTtsEnabledLazy, rep mode uses four steps per rep, for example 10 reps give
            // 40. There is no minus one here and the speed is not applied.
            val maxProgress = when {
                isAutoRep && !isCountdown -> workoutData.currentActionItem().time * 4
                else -> workoutData.currentActionItem().time
            }

            pauseBtnProgress.setMaxProgress(maxProgress)
            pauseBtnProgress.setCurrentProgress(0)
            topProgress.setMaxProgress(maxProgress)
            topProgress.setCurrentProgress(0)
        }

        // Each progress update copies the ring's fractional progress onto the pause button image,
        // and it does nothing once the fragment is detached.
        pauseBtnProgress.setProgressLayoutListener(object : ProgressCallback {
            override fun onReady() {
            }

            override fun onProgress(progress: Int, maxProgress: Int) {
                if (!isAdded) return
                val curProgress = pauseBtnProgress.getFloatProgress()
                pauseButton.setProgress(curProgress)
            }
        })
    }

    /**
     * Switching the icon and pausing the video always go together, so the icon shows what the user
     * can do next.
     */
    fun showStartIcon() {
        if (!isAdded) return
        pauseButton.setImageResource(R.drawable.icon_start_y1)
        exercisePlayView.pause()
    }

    fun showPauseIcon() {
        if (!isAdded) return
        pauseButton.setImageResource(R.drawable.icon_pause_y1)
        exercisePlayView.resume()
    }

    fun updateRotateButton() {
        val orientation = resources.configuration.orientation
        // Orientations other than portrait and landscape keep the previous icon and rotation, but
        // the click listener is still attached.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                rotateButton.setImageResource(R.drawable.icon_exe_screen_b)
                moreButton.rotation = 0f
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                rotateButton.setImageResource(R.drawable.icon_exe_screen_a)
                moreButton.rotation = 90f
            }
        }
        rotateButton.setOnClickListener(ScreenClickListener(this, 3))
    }

    fun updateSpeedIcon() {
        // Matching uses exact Float equality, so only the eleven listed steps get their own icon.
        // Values such as 0.75, or the 0f from a missing result, fall back to the 1.0 icon.
        val speedIcon = when (playSpeed) {
            0.5f -> R.drawable.ic_icon_speed_05
            0.6f -> R.drawable.ic_icon_speed_06
            0.7f -> R.drawable.ic_icon_speed_07
            0.8f -> R.drawable.ic_icon_speed_08
            0.9f -> R.drawable.ic_icon_speed_09
            1.0f -> R.drawable.ic_icon_speed_10
            1.1f -> R.drawable.ic_icon_speed_11
            1.2f -> R.drawable.ic_icon_speed_12
            1.3f -> R.drawable.ic_icon_speed_13
            1.4f -> R.drawable.ic_icon_speed_14
            1.5f -> R.drawable.ic_icon_speed_15
            else -> R.drawable.ic_icon_speed_10
        }

        this.speedIcon.setImageResource(speedIcon)
    }

    fun updateTopBackgroundHeight() {
        if (!isAdded) return
        val heightPixels = ScreenUtils.getScreenHeight(requireActivity())
        // Uses the same 680 dp and 800 dp height buckets as refreshViews. A 2000 px screen in the
        // middle bucket gets a 266 px background.
        val bgHeight = when {
            heightPixels <= DensityUtils.dpToPx(requireActivity(), 680f) -> {
                0.081 * heightPixels
            }
            heightPixels <= DensityUtils.dpToPx(requireActivity(), 800f) -> {
                0.133 * heightPixels
            }
            else -> {
                0.163 * heightPixels
            }
        }
        topBackground.layoutParams?.height = bgHeight.roundToInt()
    }

    fun updateTopProgressLayout() {
        if (workoutData != null && isAdded) {
            val total = workoutData.actionList.size
            val current = workoutData.currentIndex
            val orientation = resources.configuration.orientation
            val act = requireContext()
            // In landscape the left margin is set to the status bar height; in portrait the
            // existing left margin is kept. Both set the bottom margin to 0.
            val margin: Int = StatusBarUtils.getStatusBarHeight(act)

            when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    (topProgressLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        margin,
                        (topProgressLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0,
                        (topProgressLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                            ?: 0,
                        0
                    )
                }
                else -> {
                    (topProgressLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        (topProgressLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                            ?: 0,
                        (topProgressLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0,
                        (topProgressLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                            ?: 0,
                        0
                    )
                }
            }

            // Waits for a global layout so the strip has a real width, then removes itself after
            // its first run. total and current are captured when this method is called.
            topProgressLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val viewWidth = topProgressLayout.width
                    // With an 800 px strip and 8 actions, each segment is 100 px wide.
                    val calWidth = viewWidth.toFloat() / total
                    itemWidth = calWidth.roundToInt()

                    // Clearing both strips first means a new listener rebuilds them instead of
                    // adding more segments.
                    topProgressAfter.removeAllViews()
                    topProgressPre.removeAllViews()
                    // Adds one pre segment for each completed action and one after segment for
                    // each remaining action, leaving out the current one. With 8 actions and index
                    // 3, that gives 3 pre and 4 after; with index 0, it gives 7 after.
                    if (current != 0) {
                        for (i in 0 until current) {
                            if (isAdded) {
                                val item = LayoutInflater.from(requireContext())
                                    .inflate(R.layout.top_progress_item_pre, null)
                                item.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                                topProgressPre.addView(item)
                            }
                        }
                        if (total > current + 1) {
                            for (i in 0 until total - current - 1) {
                                addAfterProgressItem()
                            }
                        }
                    } else {
                        if (total > 1) {
                            for (i in 0 until total - 1) {
                                addAfterProgressItem()
                            }
                        }
                    }

                    topProgressLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

}
