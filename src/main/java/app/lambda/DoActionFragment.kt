/*
 * Runs one exercise screen of a workout. It loads the exercise video, shows a pause/continue
 * button with a progress ring, counts reps or seconds, and reports completion back to
 * ExerciseActivity. Counting follows two paths. onTimerEvent handles the pre-start countdown and
 * step counting from an EventBus timer event. startCountdownTimer, for time-based actions that are
 * not timed, samples the video position every 20 ms and counts video loops as reps. The flags
 * pausedByUser, fragmentHidden and playState decide whether lifecycle callbacks swap the
 * pause/continue label, and swapping the label also pauses or resumes the video. onLeaveAction,
 * onWorkoutFinished and onDestroyFragment each dispose the timer subscription and log an event
 * built from buildItemId.
 */
package app.lambda

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import playback.PlaybackFlags
import app.listeners2.DialogClickListener
import app.listeners2.DispatchClickListener
import app.listeners2.StepClickListener
import app.listeners2.StepClickListener2
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import app.guide.RandomWorkoutSelector
import app.listeners.StringBuilderUtils
import app.tts.DefaultProvider
import app.ui.clicks.ActionClickListener
import ads.adapter.AdMediationAdapter
import settings.AppSettings
import actions.CutoutRunnable
import actions.MoreClickListener
import analytics.EventLogger
import base.BaseActionFragment
import com.workout.process.callback.TimerCallback as ExerciseCallback
import controls.NextClickListener
import controls.SpeedClickListener
import com.workout.process.callback.CountdownCallback
import app.speaker.BaseSpeaker
import com.workout.process.utils.ActionTimer as WorkoutTimer
import com.workout.process.event.PauseEvent
import com.workout.process.event.ResumeEvent
import com.workout.process.event.BaseEvent as SwitchEvent
import com.workout.process.event.TimerEvent
import com.common.util.android.ui.helper.DimenUtils as RevenueFormatter
import app.plan.LocaleUtils
import logging.Logger as DebugLogger
import progress.ProgressRunnable
import app.fitness.workout.core.span.IconSpan as VerticalImageSpan
import app.strings.StringDecoder
import snackbar.SnackbarUtil
import display.DensityUtils as DpUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import app.lambda.CutoutGuidelineUpdater as DisplayCutoutRunnable
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressLayout

class DoActionFragment : BaseActionFragment() {
    /**
     * Request codes that onActivityResult matches: REQUEST_ACTION selects the result-type logging
     * branch, and REQUEST_SPEED selects the branch that reads a new playback speed.
     */
    val REQUEST_ACTION = 1000
    val REQUEST_SPEED = 1001
    /**
     * Last sampled video position in milliseconds. startCountdownTimer compares each new sample
     * against it to detect loop-backs and threshold crossings, then overwrites it with the new
     * sample.
     */
    var lastPosition = 0

    /**
     * Counts the timer emissions that pass the running filter in startCountdownTimer. Only the
     * emission that maps to 0 is used, to seed lastPosition.
     */
    var tickCounter = AtomicLong()

    override fun getTitle(): String? = getString(R.string.lib_morning_workout)

    /**
     * In time-based mode, refreshes the progress text and the top bar's secondary progress.
     * Otherwise it defers to the base class. It does nothing once the fragment is destroyed or is
     * not the visible one.
     */
    override fun updateCountdown() {
        if (isTimeBased()) {
            if (playState == STATE_DESTROYED) {
                return
            }
            if (!isVisibleFragment()) return
            // A timed action reports its step count, while a loop-counted action reports
            // completedCount, the number of reps seen in the video.
            if (workoutHolder.getCurrentAction() != null) {
                updateProgressText(if (workoutHolder.isTimedAction()) currentStep else completedCount)
            }
            val pb = topProgressBar
            if (pb != null) {
                val progress = pb.progress
                // Integer math: with progress 40, currentStep 5 and an action time of 20,
                // secondary progress becomes 40 + 500/20 = 65.
                pb.secondaryProgress = progress + (100 * currentStep / workoutHolder.getCurrentAction().time)
            }
        } else {
            super.updateCountdown()
        }
    }


    /**
     * Prepares the screen once views exist. It loads the video at the speed saved for this action
     * id, swaps the progress layout for the progress button, wires the tap targets, sets up
     * progress, and lays out controls for the current orientation.
     */
    override fun onFragmentReady(bundle: Bundle?) {
        super.onFragmentReady(bundle)
        PlaybackFlags.currentMode = 1
        pausedByUser = false
        val actionId = workoutHolder.currentActionVo.actionId
        // The speed comes from VideoSpeedHelper per action id, so a speed chosen earlier for the
        // same exercise is reused here.
        playView.loadAction(actionId, VideoSpeedHelper.getSpeed(actionId))
        progressLayout.visibility = View.INVISIBLE
        progressButton.setVisibility(View.VISIBLE)
        pauseBgView.setBackgroundColor(
            ContextCompat.getColor(
                activity!!,
                R.color.no_color
            )
        )
        pauseBgView.setOnClickListener(StepClickListener(this, 3))

        // In time-based mode the progress button is configured here only for timed actions.
        // Loop-counted actions get setupProgress from startCountdownTimer, after the video
        // duration is known.
        if (isTimeBased()) {
            if (workoutHolder.isTimedAction()) {
                setupProgress()
            }
        } else {
            setupProgress()
        }
        updateLikeButtons()
        dislikeImage.setOnClickListener(StepClickListener2(this, 2))
        likeImage.setOnClickListener(DispatchClickListener(this, 2))
        if (isAdded) {
            moreImage.setOnClickListener(MoreClickListener(this, 1))
        }
        applyFullScreen()
        updateRotateIcon()
        // Speed controls appear only on the visible, time-based screen. The stored speed is also
        // applied to the player again here.
        if (isVisibleFragment() && isTimeBased()) {
            this.playSpeed = VideoSpeedHelper.getSpeed(workoutHolder.currentActionVo.actionId)
            this.playView.setPlaySpeed(this.playSpeed)
            speedImage.setVisibility(View.VISIBLE)
            speedBgView.setVisibility(View.VISIBLE)
            speedIconBgView.setVisibility(View.VISIBLE)
            speedBgView.setOnClickListener(SpeedClickListener(this, 2))
            updateSpeedIcon()
        }
        layoutForOrientation()
        nextButton.text = getString(R.string.lib_next)
        nextProgressButton.text = getString(R.string.lib_next)
        prevButton.text = getString(R.string.lib_pre)
        prevProgressButton.text = getString(R.string.lib_pre)
    }

    /**
     * Handles results from screens started with REQUEST_ACTION or REQUEST_SPEED. For
     * REQUEST_ACTION, result code 1000 maps to type 1, 1001 maps to type 2 and also finishes the
     * action, and any other code maps to type 3. Each type is logged with the item id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ACTION) {
            val resultType: Int
            if (resultCode != 1000) {
                if (resultCode != 1001) {
                    resultType = 3
                } else {
                    resultType = 2
                    onFinishAction()
                }
            } else {
                resultType = 1
                androidx.lifecycle.o_2.c()
            }
            if (isAdded) {
                val eventName = StringDecoder.decode("", "")
                // The logged item id starts with the result type, so a 1001 result is logged as
                // "2" followed by the separator and buildItemId().
                val itemId = resultType.toString() + StringDecoder.decode("", "") + buildItemId()
                activity?.let { EventLogger.logEvent(it, eventName, "item_id", itemId) }
            }
        } else if (requestCode == REQUEST_SPEED && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                val speed = extras.getFloat(StringDecoder.decode("", ""))
                playSpeed = speed
                playView.setPlaySpeed(speed)
                playDuration = playView.duration.toInt()
                // In rep mode the progress button's speed is left unchanged.
                if (!isRepMode) {
                    progressButton.setSpeed(speed)
                }
                // Failures while updating the icon are printed and swallowed, so the new speed
                // stays applied even if the icon cannot change.
                try {
                    updateSpeedIcon()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Ignores its arguments and posts ProgressRunnable on totalProgressBar, so that work runs
     * after the bar's pending layout pass.
     */
    override fun onProgressReady(progressBar: ProgressBar?, progressLayout: ViewGroup?) {
        totalProgressBar.post(ProgressRunnable(this, 1))
    }

    /**
     * Runs only while attached to an ExerciseActivity. It switches the label to "continue", which
     * also pauses the video, before telling the activity the current action is done.
     */
    override fun onFinishAction() {
        if (isAdded && activity is ExerciseActivity) {
            showContinueLabel()
            (activity as ExerciseActivity).onCurrentActionDone()
        }
    }

    /**
     * When the screen stops without the user having paused, the label switches to "continue" and
     * the video is paused.
     */
    override fun onStop() {
        super.onStop()
        if (!pausedByUser) {
            showContinueLabel()
        }
    }

    /**
     * Releases the player with the view. The timer subscription is disposed here only in
     * time-based mode; onDestroyFragment disposes it unconditionally.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playView.release()
        if (isTimeBased()) {
            timerSubscription?.dispose()
        }
    }

    /**
     * Stops the progress button's animation if it is running, in addition to the base pause
     * handling.
     */
    override fun onPauseFragment() {
        super.onPauseFragment()
        if (progressButton.isRunning) {
            progressButton.stop()
        }
    }

    /**
     * Unless the play state is already paused, returning to the foreground shows the "pause"
     * label, which also resumes the video.
     */
    override fun onResume() {
        super.onResume()
        if (playState == STATE_PAUSED) return
        showPauseLabel()
    }

    /**
     * Marks the pause as user-driven first, so later onPause/onStop callbacks leave the label
     * alone. It then stops the timer, releases the player and logs the exit event.
     */
    override fun onDestroyFragment() {
        pausedByUser = true
        timerSubscription?.dispose()
        playView.release()
        if (isAdded) {
            val eventName = StringDecoder.decode("", "")
            val itemId = buildItemId()
            activity?.let { EventLogger.logEvent(it, eventName, "item_id", itemId) }
        }
        androidx.lifecycle.o_2.b()
    }

    /**
     * After the base resume, and only once the countdown is over (countdownSeconds <= 0), the
     * progress button is positioned one behind the current tick or step and restarted. For
     * example, currentStep 6 resumes at progress 5.
     */
    override fun onResumeProgress() {
        super.onResumeProgress()
        if (countdownSeconds <= 0) {
            // In slow, non-rep mode the position is reset only when not time-based, using
            // tickCount. In time-based slow mode the button restarts from wherever it stopped.
            if (slowMode && !isRepMode) {
                if (!isTimeBased()) {
                    progressButton.setCurrentProgress(tickCount - 1)
                }
            } else {
                progressButton.setCurrentProgress(currentStep - 1)
            }
            progressButton.start()
        }
    }

    /**
     * Reps counted from video loops in startCountdownTimer. updateCountdown shows it for actions
     * that are not timed, and the action finishes once it reaches the action time plus one.
     */
    var completedCount = 0

    /**
     * 视频播放速度
     */
    var playSpeed = 1f

    companion object {
        @JvmStatic
        fun onPauseClick(fragment: DoActionFragment, view: View?) {
            fragment.superOnLeaveAction()
            if (fragment.isTimeBased()) {
                if (fragment.timerSubscription != null) {
                    fragment.timerSubscription!!.dispose()
                }
            }
            fragment.pausedByUser = true
            val eventName = StringDecoder.decode("", "")
            val itemId = fragment.buildItemId()
            fragment.activity?.let { EventLogger.logEvent(it, eventName, "item_id", itemId) }
        }
    }

    /**
     * Lets the companion reach the base implementation, since super calls are only possible from
     * inside the instance.
     */
    private fun superOnLeaveAction() {
        super.onLeaveAction()
    }

    /**
     * While true, ResumeEvent does not restart playback. showQuitPrompt clears it after removing
     * the tagged fragment.
     */
    var fragmentHidden = false
    /**
     * Dismisses the quit prompt. It unlocks actions, shows the "pause" label (which resumes the
     * video), removes the fragment found under the decoded tag, and shows a "continue workout"
     * snackbar.
     */
    fun showQuitPrompt() {
        if (!isAdded) {
            return
        }
        setActionLocked(false)
        // 恢复播放按钮
        showPauseLabel()
        val fm = parentFragmentManager
        val tx = fm.beginTransaction()
        StringDecoder.decode("", "")
        val oldTag = StringDecoder.decode("", "")
        // The transaction is committed only when a fragment with that tag exists. Otherwise it is
        // abandoned uncommitted, and fragmentHidden keeps its current value.
        val f = parentFragmentManager.findFragmentByTag(oldTag)
        if (f != null) {
            tx.remove(f)
            // commitAllowingStateLoss lets the removal go through even if the activity state has
            // already been saved.
            tx.commitAllowingStateLoss()
            fragmentHidden = false
        }
        // 提示继续健身
        SnackbarUtil.show(activity, mainContainer, getString(R.string.lib_continue_workout))
    }

    /**
     * Adjusts the footer and navigation buttons after the base padding update. It does nothing if
     * the fragment is detached.
     */
    override fun updateLayoutPadding() {
        super.updateLayoutPadding()
        if (!isAdded) {
            return
        }
        // Switching from GONE to INVISIBLE keeps the footer's space in the layout while it stays
        // hidden.
        if (footerView.visibility == View.GONE) {
            footerView.visibility = View.INVISIBLE
        }
        // 当前是第一个动作
        if (workoutHolder.currentIndex == 0) {
            // On the first action, both side buttons are shown but made unclickable and dimmed to
            // 30% alpha.
            leftButton.visibility = View.VISIBLE
            rightButton.visibility = View.VISIBLE
            leftButton.isClickable = false
            rightButton.isClickable = false
            leftButton.alpha = 0.3f
            rightButton.alpha = 0.3f
        }
        // In landscape each button and the footer get 14 dp of left and right padding, and all of
        // them take their top and bottom padding from leftButton. In portrait all padding is
        // cleared.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftButton.setPadding(
                DpUtils.dpToPx(activity, 14f),
                leftButton.paddingTop, DpUtils.dpToPx(activity, 14f),
                leftButton.paddingBottom
            )
            centerButton.setPadding(
                DpUtils.dpToPx(activity, 14f),
                leftButton.paddingTop, DpUtils.dpToPx(activity, 14f),
                leftButton.paddingBottom
            )
            rightButton.setPadding(
                DpUtils.dpToPx(activity, 14f),
                leftButton.paddingTop, DpUtils.dpToPx(activity, 14f),
                leftButton.paddingBottom
            )
            footerView.setPadding(
                DpUtils.dpToPx(
                    activity,
                    14f
                ), leftButton.paddingTop, DpUtils.dpToPx(activity, 14f), leftButton.paddingBottom
            )
        } else {
            leftButton.setPadding(0, 0, 0, 0)
            centerButton.setPadding(0, 0, 0, 0)
            rightButton.setPadding(0, 0, 0, 0)
            footerView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 横竖屏同步
     */

    fun updateRotateIcon() {
        // The rotate icon depends on the current orientation. Any other orientation value keeps
        // the previous image, but the click listener is set in every case.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> rotateImage.setImageResource(R.drawable.icon_exe_screen_b)
            Configuration.ORIENTATION_LANDSCAPE -> rotateImage.setImageResource(R.drawable.icon_exe_screen_a)
        }
        rotateImage.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * Pauses the video behind a "continue" label when the app leaves the foreground, unless the
     * user already paused or the play state is paused.
     */
    override fun onPause() {
        super.onPause()
        if (!pausedByUser && playState != STATE_PAUSED) {
            showContinueLabel()
        }
    }

    /**
     * Builds the label as two spaces plus the uppercase "continue" text, with a 24 dp icon drawn
     * over the first space, and then pauses the video. The label names the action the button will
     * take next.
     */
    fun showContinueLabel() {
        if (!isAdded) {
            return
        }
        val size = DpUtils.dpToPx(activity, 24f)
        val iconContinue = resources.getDrawable(R.drawable.icon_exe_continue)
        // If the drawable is missing, the label text is left as it was, but the video is still
        // paused.
        if (iconContinue != null) {
            iconContinue.setBounds(0, 0, size, size)
            val span = VerticalImageSpan(iconContinue)
            val builder = StringBuilderUtils.newBuilder("  ")
                .append(getString(R.string.lib_continue).uppercase())
                .toString()
            val spannableString = SpannableString(builder)
            spannableString.setSpan(span, 0, 1, 1)
            pauseTextView.text = spannableString
        }
        playView.pause()
    }

    /**
     * Mirror of showContinueLabel: it shows a pause icon with the uppercase "pause" text and
     * resumes the video.
     */
    fun showPauseLabel() {
        if (!isAdded) {
            return
        }
        val size = DpUtils.dpToPx(activity, 24f)
        val iconPause = resources.getDrawable(R.drawable.icon_exe_pause)
        if (iconPause != null) {
            iconPause.setBounds(0, 0, size, size)
            val span = VerticalImageSpan(iconPause)
            val builder = StringBuilderUtils.newBuilder("  ")
                .append(getString(R.string.lib_pause).uppercase())
                .toString()
            val spannableString = SpannableString(builder)
            spannableString.setSpan(span, 0, 1, 1)
            pauseTextView.text = spannableString
        }
        playView.resume()
    }

    /**
     * Leaving the action stops the time-based timer, logs the leave event, and marks the state as
     * user-paused so lifecycle callbacks do not change the label.
     */
    override fun onLeaveAction() {
        super.onLeaveAction()
        if (isTimeBased()) {
            if (timerSubscription != null) {
                timerSubscription!!.dispose()
            }
        }
        if (isAdded) {
            val eventName = StringDecoder.decode("", "")
            val itemId = buildItemId()
            activity?.let { EventLogger.logEvent(it, eventName, "item_id", itemId) }
        }
        pausedByUser = true
    }

    /**
     * Composes the analytics id: workout name, then separator, then the 1-based action index, then
     * separator, then the exercise id. Any failure, including the host not being an
     * ExerciseActivity, is printed and produces an empty id.
     */
    fun buildItemId(): String {
        return try {
            val workoutId = workoutHolder.workout.workoutId
            var day = (activity as ExerciseActivity).workoutIndex
            var workoutName = DefaultProvider.getErrorMessage(workoutId)
            // 注意特殊
            if (LocaleUtils.isSpecialId(workoutId)) {
                day += 1
                workoutName = workoutName + "_" + day
            }
            StringBuilder()
                .append(workoutName)
                .append(StringDecoder.decode("", ""))
                .append(workoutHolder.currentIndex + 1)
                .append(StringDecoder.decode("", ""))
                .append(workoutHolder.currentExercise.id)
                .toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads readyCheck. Because it is lazy, the attached state found on the first call is kept for
     * all later calls.
     */
    fun isTimeBased(): Boolean {
        return readyCheck.value
    }

    /**
     * Renders the progress label. In rep mode it shows the remaining time, formatted from
     * timeSteps minus tickCount. During the countdown it shows the total behind a prefix.
     * Otherwise it shows "current/total".
     */
    override fun updateProgressText(tickCount: Int) {
        val timeSteps = workoutHolder.getCurrentAction().time
        if (isRepMode) {
            // 计时模式
            progressText.text = RevenueFormatter.format(timeSteps - tickCount)
        } else {
            if (countdownSeconds > 0) {
                progressText.text = StringDecoder.decode("", "") + timeSteps
            } else {
                // The shown count is one-based unless time-based, and it is capped at the total.
                // For example, tickCount 4 of 10 gives "5/10", or "4/10" when time-based, and
                // tickCount 12 gives "10/10".
                var currentTick = tickCount + 1
                if (isTimeBased()) {
                    currentTick = tickCount
                }
                if (currentTick > timeSteps) {
                    currentTick = timeSteps
                }
                progressText.text = "$currentTick/$timeSteps"
            }
        }
    }

    /**
     * Sets the title to the exercise name followed by two spaces, with a question icon sized to
     * the title dimension over the last space. For "Squat" (length 7 with the spaces), the span
     * covers index 6 to 7.
     */
    override fun setupHintText() {
        if (!isAdded) {
            return
        }
        val size = resources.getDimensionPixelSize(R.dimen.action_title_size)
        val drawable = resources.getDrawable(R.drawable.icon_exe_question)
        drawable!!.setBounds(0, 0, size, size)
        val span = VerticalImageSpan(drawable)
        val builder = StringBuilder()
        builder.append(workoutHolder.getCurrentExerciseVo().name).append("  ")
        val start = builder.length
        val spannableString = SpannableString(builder.toString())
        spannableString.setSpan(span, start - 1, start, 1)
        titleText.text = spannableString
        titleText.setOnClickListener(NextClickListener(this, 1))
    }

    var pausedByUser = false

    /**
     * Delivered on the main thread by EventBus. A pause locks actions and pauses the video. A
     * resume unlocks and restarts playback only if fragmentHidden is false. Other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(ev: SwitchEvent) {
        if (ev is PauseEvent) {
            setActionLocked(true)
            playView.pause()
        } else if (ev is ResumeEvent) {
            if (!fragmentHidden) {
                showPauseLabel()
                setActionLocked(false)
                playView.resume()
            }
        }
    }


    /**
     * Shows the check image and finish button only in non-rep mode, and sets the pause button's
     * width fraction. The smaller fraction (0.3 or 0.33) applies when the configuration is
     * landscape, and the larger one (0.53 or 0.67) applies otherwise.
     */
    fun layoutForOrientation() {
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!isRepMode) {
            checkImage?.visibility = View.VISIBLE
            finishButton?.visibility = View.VISIBLE
            val params = pauseBtnLayout.layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintPercentWidth = if (isPortrait) 0.3f else 0.53f
        } else {
            checkImage?.visibility = View.GONE
            finishButton?.visibility = View.GONE
            val params = pauseBtnLayout.layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintPercentWidth = if (isPortrait) 0.33f else 0.67f
        }
        finishButton?.setOnClickListener(DialogClickListener(this, 2))
    }

    override fun getLayoutId(): Int = R.layout.wp_fragment_do_action

    /**
     * Binds every view field after the base lookup. pauseBgView and pauseBtnLayout are both bound
     * to the same view, view_bg_pause_btn.
     */
    override fun onFindViews() {
        super.onFindViews()
        playView = findViewById(R.id.action_video) as ExercisePlayView
        pauseTextView = findViewById(R.id.tv_pause) as TextView
        pauseBgView = findViewById(R.id.view_bg_pause_btn)
        progressButton = findViewById(R.id.pause_btn_progress_bar) as BtnProgressLayout
        dislikeImage = findViewById(R.id.action_iv_dislike) as ImageView
        likeImage = findViewById(R.id.action_iv_like) as ImageView
        totalProgressBar = findViewById(R.id.action_total_progress) as ProgressBar
        progressText = findViewById(R.id.action_progress_tv) as TextView
        actionNameText = findViewById(R.id.action_tv_action_name) as TextView
        cutoutLeftLine = findViewById(R.id.cutout_line_left) as Guideline
        cutoutRightLine = findViewById(R.id.cutout_line_right) as Guideline
        cutoutTopLine = findViewById(R.id.cutout_line_top) as Guideline
        cutoutBottomLine = findViewById(R.id.cutout_line_bottom) as Guideline
        mainContainer = findViewById(R.id.action_main_container) as ConstraintLayout
        nextButton = findViewById(R.id.tv_action_btn_next) as TextView
        nextProgressButton = findViewById(R.id.tv_action_progress_next_btn) as TextView
        prevButton = findViewById(R.id.tv_action_btn_pre) as TextView
        prevProgressButton = findViewById(R.id.tv_action_progress_pre_btn) as TextView
        // checkImage and finishButton are nullable fields, and every use goes through safe calls.
        checkImage = findViewById(R.id.iv_check) as ImageView?
        finishButton = findViewById(R.id.btn_finish)
        speedImage = findViewById(R.id.iv_speed) as ImageView
        pauseBtnLayout = findViewById(R.id.view_bg_pause_btn)
        rotateImage = findViewById(R.id.action_iv_rotate) as ImageView
        speedBgView = findViewById(R.id.view_speed_bg)
        moreImage = findViewById(R.id.action_iv_more) as ImageView
        speedIconBgView = findViewById(R.id.view_speed_icon_bg)
    }

    override fun onBindViews(contentLayout: ViewGroup) {}
    /**
     * Child visibilities keyed by view id, saved across configuration changes. Entries are
     * overwritten but never removed. Children sharing an id keep only the last one saved.
     */
    var viewVisibilityMap: MutableMap<Int, Int> = LinkedHashMap()

    override fun createSpeaker(): BaseSpeaker = RandomWorkoutSelector(
        workoutHolder
    )

    /**
     * Computed once, on first read: true if the fragment was attached at that moment, otherwise
     * false. The value is then fixed for this fragment instance.
     */
    val readyCheck = lazy {
        if (isAdded) {
            activity
            true
        } else {
            false
        }
    }

    lateinit var pauseTextView: TextView

    lateinit var pauseBgView: View

    lateinit var actionNameText: TextView

    lateinit var progressButton: BtnProgressLayout

    lateinit var playView: ExercisePlayView
    /**
     * The 20 ms position-sampling subscription created by startCountdownTimer. It is disposed on
     * leave, pause click, finish and destroy.
     */
    var timerSubscription: Disposable? = null

    lateinit var nextButton: TextView
    lateinit var prevButton: TextView

    lateinit var rotateImage: ImageView
    lateinit var speedBgView: View
    lateinit var speedIconBgView: View

    lateinit var moreImage: ImageView

    /**
     * 当前播放时长
     */
    var playDuration = 0
    lateinit var pauseBtnLayout: View

    lateinit var dislikeImage: ImageView
    lateinit var likeImage: ImageView

    lateinit var totalProgressBar: ProgressBar
    lateinit var progressText: TextView
    lateinit var cutoutLeftLine: Guideline
    lateinit var cutoutRightLine: Guideline
    lateinit var cutoutTopLine: Guideline
    lateinit var cutoutBottomLine: Guideline
    lateinit var mainContainer: ConstraintLayout
    lateinit var nextProgressButton: TextView
    lateinit var prevProgressButton: TextView
    var checkImage: ImageView? = null
    var finishButton: View? = null
    lateinit var speedImage: ImageView

    /**
     * Reapplies constraints from the fragment's layout resource on rotation. Because applying a
     * ConstraintSet also resets child visibility, current visibilities are saved first and
     * restored afterwards. The texts are left-aligned in landscape and centred otherwise.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Save the visibility states of current children first
        val count = contentLayout.childCount
        for (i in 0 until count) {
            val child = contentLayout.getChildAt(i)
            viewVisibilityMap[child.id] = child.visibility
        }
        if (isAdded) {
            val cs: ConstraintSet
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cs = ConstraintSet()
                cs.clone(activity, R.layout.wp_fragment_do_action)
                cs.applyTo(contentLayout)
                progressText.gravity = Gravity.LEFT
                actionNameText.gravity = Gravity.LEFT
            } else {
                cs = ConstraintSet()
                cs.clone(activity, R.layout.wp_fragment_do_action)
                cs.applyTo(contentLayout)
                progressText.gravity = Gravity.CENTER
                actionNameText.gravity = Gravity.CENTER
            }
            // Restore the visibility states
            for ((key, value) in viewVisibilityMap) {
                // A saved id that no longer resolves throws on the null view. The exception is
                // printed and the remaining entries are still restored.
                try {
                    val v = contentLayout.findViewById<View>(key)
                    v.visibility = value
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            try {
                // The cutout runnable is posted only while playing, so it runs after the new
                // layout pass.
                if (playState == STATE_RUNNING) {
                    playView.post(CutoutRunnable(this, 1))
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            // Padding, full-screen cutout handling, the rotate icon and control sizes all depend
            // on orientation, so they are recomputed after the constraints change.
            updateLayoutPadding()
            applyFullScreen()
            updateRotateIcon()
            layoutForOrientation()
        }
    }


    /**
     * For each countdown second above zero, unless the "speaker_mute" preference is true, it calls
     * the ads provider's showAd with the remaining seconds as text. The preference defaults to not
     * muted when preferences are unavailable.
     */
    override fun onCountdownTick(remaining: Int) {
        super.onCountdownTick(remaining)
        if (!isAdded) return
        activity
        val preferences = AppSettings.instance.getPreferences()
        val isMuted = preferences?.getBoolean("speaker_mute", false) ?: false
        if (!isMuted && remaining > 0) {
            AdMediationAdapter.adsProvider.showAd(
                activity!!,
                remaining.toString() + "",
                true,
                null,
                false
            )
        }
    }


    /**
     * Configures the progress button's range. In time-based slow mode (not rep mode), the range is
     * the action time multiplied by the seconds per rep, which is derived from the original video
     * length. For example, 4000 ms with alternation gives 2 s, so a time of 10 becomes 20, and the
     * max progress is 19.
     */
    fun setupProgress() {
        if (isTimeBased()) {
            progressButton.setAutoProgress(true)
            val time: Int = if (slowMode && !isRepMode) {
                val originalDuring = playView.originalDuring
                val loopSeconds = if (workoutHolder.getCurrentExerciseVo().alternation) originalDuring / 2000f else originalDuring / 1000f
                (workoutHolder.getCurrentAction().time * loopSeconds).toInt()
            } else {
                workoutHolder.getCurrentAction().time
            }
            // The max is time - 1 because progress starts at 0, so 10 units span 0 to 9.
            progressButton.setMaxProgress(time - 1)
            progressButton.setSpeed(playSpeed)
            progressButton.setCurrentProgress(0)
        } else {
            progressButton.setAutoProgress(true)
            // When not time-based, slow non-rep mode uses four times the action time as the range.
            // Otherwise the range is the action time itself.
            val max = if (slowMode && !isRepMode) workoutHolder.getCurrentAction().time * 4 else workoutHolder.getCurrentAction().time
            progressButton.setMaxProgress(max)
            progressButton.setCurrentProgress(0)
        }
    }


    /**
     * Colours the like and dislike icons from the saved status: 0 highlights neither, 1 highlights
     * like, and 2 highlights dislike. Any other status leaves the icons unchanged.
     */
    fun updateLikeButtons() {
        val status = LikeAndDislikeHelper
            .getLikeStatus(workoutHolder.currentActionVo.actionId)
        if (status == 0) {
            likeImage.setImageResource(R.drawable.icon_exe_like_g)
            dislikeImage.setImageResource(R.drawable.icon_exe_dislike_g)
        } else if (status == 1) {
            likeImage.setImageResource(R.drawable.icon_exe_like_o)
            dislikeImage.setImageResource(R.drawable.icon_exe_dislike_g)
        } else if (status == 2) {
            likeImage.setImageResource(R.drawable.icon_exe_like_g)
            dislikeImage.setImageResource(R.drawable.icon_exe_dislike_o)
        }
    }

    /**
     * On API 28 and above, posts the cutout guideline updater to the decor view so it runs after
     * the window is laid out. Older versions skip it.
     */
    fun applyFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView =
                activity?.window?.decorView
            if (decorView != null) {
                decorView.post(DisplayCutoutRunnable(decorView, this))
            }
        }
    }

    /**
     * 根据播放速度显示对应图标
     */
    fun updateSpeedIcon() {
        // Exact float matches on 0.1 steps from 0.5 to 1.5. Any other value, such as 1.25f, falls
        // back to the 1x icon.
        val iconRes = when (playSpeed) {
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
            1f -> {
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
            else -> {
                R.drawable.ic_icon_speed_10
            }
        }
        speedImage.setImageResource(iconRes)
    }

    /**
     * Timer handler. While countdownSeconds is positive it announces and decrements the countdown.
     * At zero it hides the countdown once and starts speaking. After that, each event advances
     * tickCount and either steps a rep-mode action or reports the rep count to the speaker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        try {
            if (playState == STATE_DESTROYED) return
            if (countdownSeconds > 0) {
                onCountdownTick(countdownSeconds)
                // The countdown is announced with the current value before decrementing, so
                // starting at 3 announces 3, 2 and 1.
                countdownSeconds--
                return
            }
            // Countdown finished, start actual tick
            if (countdownSeconds == 0) {
                // Setting the value to -1 makes this branch run only once. Both countdown checks
                // are skipped on later events.
                countdownSeconds = -1
                countdownView.visibility = View.GONE
                speaker.speakWithCallback(
                    activity,
                    CountdownCallback(this)
                )
            }
            tickCount++
            if (progressLayout != null && !progressLayout.isRunning()) {
                progressLayout.start()
            }
            if (isRepMode) {
                // With a time of 30, steps 0 through 29 each refresh the text and advance. On the
                // event that finds currentStep at 30, the action pauses and finishes.
                if (currentStep <= workoutHolder.getCurrentAction().time - 1) {
                    updateCountdown()
                    currentStep++
                    workoutHolder.currentProgress = currentStep
                    speaker.onStep(
                        activity,
                        currentStep,
                        slowMode,
                        isVoiceEnabled
                    )
                } else {
                    updateCountdown()
                    onPauseFragment()
                    onWorkoutFinished()
                }
            } else {
                speaker.onRepCount(
                    activity,
                    tickCount,
                    slowMode,
                    reversed,
                    isVoiceEnabled,
                    ExerciseCallback(this)
                )
            }
        } catch (e: Exception) {
            // Errors in the counting steps are printed and swallowed, so the progress-button start
            // check below still runs.
            e.printStackTrace()
        }
        // The progress button is started to follow the progress layout once that layout is
        // running. In time-based mode this applies only to timed actions.
        if (isTimeBased()) {
            if (workoutHolder.isTimedAction()) {
                if (!progressButton.isRunning && progressLayout.isRunning) {
                    progressButton.start()
                }
            }
        } else {
            if (!progressButton.isRunning && progressLayout.isRunning) {
                progressButton.start()
            }
        }
    }

    /**
     * Starts loop-based rep counting. It applies only when time-based and the action is not timed.
     * It reads the video duration, sets up progress, and samples the playback position every 20 ms
     * on the main thread, while the shared WorkoutTimer is running.
     */
    override fun startCountdownTimer() {
        if (!isTimeBased()) {
            return
        }
        if (workoutHolder.isTimedAction()) {
            return
        }
        playDuration = playView.duration.toInt()
        setupProgress()
        val d = playDuration
        DebugLogger.instance.d(StringDecoder.decode("", "") + d)
        timerSubscription = Observable.interval(
            20L,
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .filter { aLong: Long -> WorkoutTimer.getInstance().isRunning }
            .map { aLong: Long -> tickCounter.getAndIncrement() }
            .doOnNext { aLong: Long? ->
                if (aLong != null && aLong == 0L) {
                    // The first passing emission records the starting position as the baseline for
                    // crossing checks.
                    lastPosition = playView.currentPosition.toInt()
                }
            }
            .map { aLong: Long ->
                val position = playView.currentPosition.toInt()
                // 0: video looped back, 1: passed 700 ms, 2: passed half, 3: passed half + 700 ms, -1: none
                if (position in 0 until lastPosition) {
                    lastPosition = position
                    0
                } else if (position >= 700 && lastPosition < 700) {
                    lastPosition = position
                    1
                } else if (lastPosition <= d / 2 && d / 2 <= position) {
                    lastPosition = position
                    2
                } else if (lastPosition + 1 <= d / 2 + 700 && d / 2 + 700 <= position) {
                    lastPosition = position
                    3
                } else {
                    // Every sample updates lastPosition, so each crossing is reported only on the
                    // sample where it happens.
                    lastPosition = position
                    -1
                }
            }
            .filter { level: Int ->
                level >= 0
            }
            .distinctUntilChanged()
            .subscribe({ t: Int ->
                DebugLogger.instance.d(StringDecoder.decode("", "") + t)
                // An alternating exercise counts a rep both at the loop-back and at the half-way
                // crossing, so one video loop is two reps. Other exercises count only loop-backs.
                if (workoutHolder.getCurrentExerciseVo()?.alternation == true) {
                    if (t == 0 || t == 2) {
                        completedCount++

                        if (completedCount == 1) {
                            // The progress button starts on the first counted rep.
                            progressButton.start()
                        }
                        // Finishing needs time + 1 counts. With a time of 10, the 11th counted
                        // event pauses and finishes the action.
                        if (completedCount >= workoutHolder.getCurrentAction().time + 1) {
                            // End of countdown
                            onPauseFragment()
                            onWorkoutFinished()
                        } else {
                            // Update countdown timer and progress text
                            updateCountdown()
                            // While counting voice is enabled, the ads provider's showAdCached is
                            // called with the rep number as text, but only when isReady reports it
                            // ready for that text.
                            if (WorkoutSp.instance.isCountingVoiceEnabled()) {
                                val context = activity!!
                                val gapId = completedCount.toString()
                                if (AdMediationAdapter.adsProvider.isReady(
                                        context,
                                        gapId,
                                        false
                                    )
                                ) {
                                    AdMediationAdapter.adsProvider.showAdCached(
                                        context,
                                        gapId,
                                        true,
                                        null,
                                        false
                                    )
                                }
                            }
                        }
                    }
                } else {
                    if (t == 0) {
                        completedCount++
                        if (completedCount == 1) {
                            progressButton.start()
                        }
                        // Same finish rule as the alternating branch: completedCount must reach
                        // the action time plus one.
                        if (completedCount >= workoutHolder.getCurrentAction().time + 1) {
                            // End of countdown
                            onPauseFragment()
                            onWorkoutFinished()
                        } else {
                            // Update countdown timer and progress text
                            updateCountdown()
                            if (WorkoutSp.instance.isCountingVoiceEnabled()) {
                                val context = activity!!
                                val gapId = completedCount.toString()
                                if (AdMediationAdapter.adsProvider.isReady(
                                        context,
                                        gapId,
                                        false
                                    )
                                ) {
                                    AdMediationAdapter.adsProvider.showAdCached(
                                        context,
                                        gapId,
                                        true,
                                        null,
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }) { throwable: Throwable? -> }
    }

    /**
     * Logs the finish event and stops the time-based timer before the base finish logic. Errors in
     * those steps are printed so the base method still runs. The state is then marked user-paused.
     */
    override fun onWorkoutFinished() {
        try {
            if (isAdded) {
                val eventName = StringDecoder.decode("", "")
                val itemId = buildItemId()
                activity?.let { EventLogger.logEvent(it, eventName, "item_id", itemId) }
            }
            if (isTimeBased()) {
                if (timerSubscription != null) {
                    timerSubscription!!.dispose()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onWorkoutFinished()
        pausedByUser = true
    }
}
