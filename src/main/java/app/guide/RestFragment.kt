/*
 * Runs the rest screen between exercises. It binds its views, plays the video of the current
 * action, shows a clock built from the inherited mElapsed value, and restyles itself when the
 * orientation changes. Bus events hold or release the clock: ShowRestEvent holds it and
 * HideRestEvent releases it. startCountdown holds the clock while countdownHandler counts mElapsed
 * up by speedStep. It then adds the same amount to mTotal and releases the clock, and isStarted
 * blocks overlapping runs. A configuration change captures the layout state, re-applies the XML
 * constraints and branch styling, repositions the ad, then hands the saved state back to
 * constraintTransition.
 */
package app.guide

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import app.ads.NativeAdCache
import analytics.EventLogger
import app.base.BaseFragment
import com.workout.process.event.FinishEvent2 as HideRestEvent
import com.workout.process.event.PauseEvent as ShowRestEvent
import com.workout.process.event.BaseEvent as SwitchFragEvent
import com.workout.process.event.TimerEvent
import app.challenge.ready.SlideInRunnable
import app.guide.ViewClickAction as RestBottomClickAction
import app.listeners.AppUtils as DimenUtils
import clicks.setDebouncedClickListener
import app.listeners.AppUtils
import app.listeners3.SoundSettingClickListener
import app.notch.NotchFixRunnable
import app.plan.LocaleUtils
import app.fitness.workout.core.ui.state.ActionState as ScreenState
import app.widget.CenteredImageSpan
import app.speaker.BaseSpeaker
import app.strings.StringDecoder
import app.fitness.workout.core.helper.LayoutHelper as ConstraintTransition
import app.support.TextViewSpanTask as AutoSizeRunnable
import app.tts.DefaultProvider
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.common.util.android.ui.helper.DimenUtils as TimeFormatter
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import org.greenrobot.eventbus.Subscribe
import workout.app.core.base.ui.rest.AdLayoutRunnable as LayoutRefreshRunnable
import workout.app.core.base.ui.rest.ProgressBarRunnable as ProgressBarSetupRunnable
import org.greenrobot.eventbus.ThreadMode
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

class RestFragment : BaseFragment() {

    lateinit var tvCountdown: TextView
    lateinit var exercisePlayView: ExercisePlayView

    var isStarted = false
    lateinit var cutoutLineTop: View

    lateinit var restSkipButton: TextView
    lateinit var restLabel: TextView
    lateinit var nextLabel: TextView
    lateinit var cornerLeft: ImageView
    lateinit var cornerRight: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var restBottomLayout: View
    lateinit var restNextText: TextView
    lateinit var actionNameText: TextView
    lateinit var actionCountText: TextView
    /**
     * saveState and applyTransition on this helper bracket the restyling in
     * onConfigurationChanged, so the two calls must stay around the constraint and style changes.
     */
    var constraintTransition = ConstraintTransition()

    /**
     * Each startCountdown run adds this many units both to the displayed mElapsed and to mTotal.
     */
    val speedStep = 20

    /**
     * Every lateinit view field is assigned here; any method below that reads one before this runs
     * throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        super.initViews()
        tvCountdown = findView(R.id.tv_countdown)
        exercisePlayView = findView(R.id.exercise_video)
        cutoutLineTop = findView(R.id.cutout_line_top)
        restSkipButton = findView(R.id.rest_btn_skip)
        restLabel = findView(R.id.tv_rest)
        nextLabel = findView(R.id.tv_next)
        cornerLeft = findView(R.id.iv_exercise_corner_left)
        cornerRight = findView(R.id.iv_exercise_corner_right)
        progressBar = findView(R.id.rest_progress_bar)
        restBottomLayout = findView(R.id.rest_ly_bottom)
        restNextText = findView(R.id.rest_tv_next)
        actionNameText = findView(R.id.rest_tv_action_name)
        actionCountText = findView(R.id.rest_tv_action_count)
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        super.onFragmentCreated(savedInstanceState)
        ScreenState.screenType = 2
        // Cleared on creation so the first startCountdown call on this instance is not rejected by
        // its guard.
        isStarted = false


        if (isAdded) {
            // Posted so the slide-in runs after the bottom layout has been laid out, and only
            // while the fragment is attached.
            restBottomLayout.post(SlideInRunnable(this, 1))
        }
        updateHelpIcon()
        updateCountdownText()
        restBottomLayout.setDebouncedClickListener(action = RestBottomClickAction(this))
        // refreshLayout is only needed when the cache actually placed an ad into adContainer now.
        if (NativeAdCache.getInstance().showAd(activity, adContainer)) {
            refreshLayout()
        }
        // The cache listener is registered whether or not an ad was shown just above.
        NativeAdCache.getInstance().listener = DelayedBannerShowTask(this)

        fixNotchLayout()

        soundButton?.setOnClickListener(SoundSettingClickListener(this, 1))
        val counterInfo = workoutInfo.currentAction
        // The playback speed is looked up per action id, so each exercise keeps its own speed
        // setting.
        exercisePlayView.setAction(counterInfo.actionId, VideoSpeedHelper.getSpeed(counterInfo.actionId))
        restSkipButton.setText(getString(R.string.wp_skip))
        restLabel.setText(getString(R.string.wp_time_to_rest))
        nextLabel.setText(getString(R.string.wp_next))
    }

    override fun setupProgressBar(progressBar: ProgressBar?, parent: ViewGroup?) {
        // Posting defers the setup until the bar has been laid out; the parent argument is not
        // used.
        progressBar?.post(ProgressBarSetupRunnable(this, progressBar))
    }

    override fun onBackPressedAction() {
        // The countdown is stopped before the activity handles the back press, and the activity is
        // only called when it is an ExerciseActivity.
        stopCountdown()

        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).handleBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        exercisePlayView.pause()
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_rest
    }

    override fun createAdapter(): BaseSpeaker {
        return WorkoutReminder(workoutInfo)
    }

    /**
     * Adds the user's extra rest to the inherited duration and enforces a floor of 10. For
     * example, base 5 plus extra 3 gives 8, which is raised to 10, while base 30 plus extra 0
     * stays 30.
     */
    override fun getRestDuration(): Int {
        var restDuration = super.getRestDuration()
        restDuration += WorkoutSp.getExtraRest()

        if (restDuration < 10) {
            restDuration = 10
        }

        return restDuration
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }

        // In landscape the ad container is made invisible before the layout state is captured, and
        // later set to GONE.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adContainer.visibility = View.INVISIBLE
        }

        constraintTransition.saveState(constraintLayout)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adContainer.visibility = View.GONE
            val constraintSet = ConstraintSet()
            // Both branches clone and apply the same layout resource, resetting constraints from
            // XML before the branch-specific colors, fonts and sizes are set.
            constraintSet.clone(activity, R.layout.wp_fragment_rest)
            constraintSet.applyTo(constraintLayout)
            val not = resources.getDimension(R.dimen.sp_18)
            nextLabel.setTextColor(resources.getColor(R.color.black))
            nextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, not)
            val typeface = ResourcesCompat.getFont(activity!!, R.font.lato_black)
            nextLabel.setTypeface(Typeface.create(typeface, Typeface.NORMAL))

            restNextText.setTextColor(resources.getColor(R.color.colorAccentDark))
            restNextText.setTextSize(TypedValue.COMPLEX_UNIT_PX, not)

            actionNameText.setTextColor(resources.getColor(R.color.black))
            actionCountText.setTextColor(resources.getColor(R.color.black))
            actionNameText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_24)
            )
            // The action name auto-sizes in uniform 1 dp steps (converted to px) between 6 px and
            // the sp_24 dimension in px. Every value is read as px because of the unit argument.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                actionNameText,
                6,
                resources.getDimension(R.dimen.sp_24).toInt(),
                DimenUtils.dpToPx(
                    requireContext(),
                    1f
                ),
                TypedValue.COMPLEX_UNIT_PX
            )
            // adjustTextSize then takes over the sizing using the bounds just configured.
            adjustTextSize(actionNameText)

            updateHelpIcon()
            progressBar.setProgressDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.progressbar_do_action_white
                )
            )
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity, R.layout.wp_fragment_rest)
            constraintSet.applyTo(constraintLayout)

            val not = resources.getDimension(R.dimen.sp_16)
            nextLabel.setTextColor(resources.getColor(R.color.white_70))
            nextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, not)
            val typeface = ResourcesCompat.getFont(activity!!, R.font.lato_regular)
            nextLabel.setTypeface(Typeface.create(typeface, Typeface.NORMAL))

            restNextText.setTextColor(resources.getColor(R.color.white))
            restNextText.setTextSize(TypedValue.COMPLEX_UNIT_PX, not)

            actionNameText.setTextColor(resources.getColor(R.color.white))
            actionCountText.setTextColor(resources.getColor(R.color.white))
            actionNameText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_18)
            )
            // Same auto-size setup as landscape, but capped at the smaller sp_18 dimension.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                actionNameText,
                6,
                resources.getDimension(R.dimen.sp_18).toInt(),
                DimenUtils.dpToPx(
                    requireContext(),
                    1f
                ),
                TypedValue.COMPLEX_UNIT_PX
            )
            adjustTextSize(actionNameText)

            updateHelpIcon()
        }

        // Playback tracking is only posted while the fragment is visible, and any exception is
        // printed and swallowed so the layout refresh below still runs.
        try {
            if (currentState == STATE_VISIBLE) {
                exercisePlayView.post(PlaybackTracker(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Repositions the ad for the new orientation after the constraints have been reset.
        refreshLayout()
        constraintTransition.applyTransition(constraintLayout)

        val exercise_progress: ProgressBar = findView(R.id.rest_progress_bar)
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            cornerLeft.visibility = View.GONE
            cornerRight.visibility = View.GONE
            exercise_progress.setProgressDrawable(
                activity!!.getDrawable(R.drawable.progressbar_do_action)
            )

            adContainer.visibility = View.GONE
        } else{
            cornerLeft.visibility = View.VISIBLE
            cornerRight.visibility = View.VISIBLE
            progressBar.setProgressDrawable(ContextCompat.getDrawable(activity!!, R.drawable.progressbar_do_action_bg_black20))
        }
        // Re-applied because applying the cloned constraint set replaced any earlier notch
        // adjustments.
        fixNotchLayout()
    }

    /**
     * Delivered on the main thread so it can change the clock state that drives the views.
     * ShowRestEvent holds the clock, HideRestEvent releases it, and other SwitchFragEvent subtypes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(switchFragEvent: SwitchFragEvent) {
        if (switchFragEvent is ShowRestEvent) {
            setClockHeld(true)
        } else if (switchFragEvent is HideRestEvent) {
            setClockHeld(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(timerEvent: TimerEvent) {
        super.onTimerEvent(timerEvent)
        // The base class handles the tick first, so the text shows the updated mElapsed.
        updateCountdownText()
    }


    // Counts the elapsed time up to the target one step per frame, then extends the rest time.
    val countdownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message shows the current mElapsed, then steps it by one and re-sends the same
        // target after 16 ms until the target is reached. For example, from mElapsed 30 with
        // target 50, the clock shows 30, 31, …, 50 over 21 messages. On reaching 50, mTotal goes
        // from 60 to 80 and the remaining time becomes 80 − 50 = 30. The clock is then released
        // and isStarted cleared, so another run can add time again.
        override fun handleMessage(msg: Message) {
            val value = msg.obj as Int
            tvCountdown.text = TimeFormatter.format(mElapsed.toLong())
            if (mElapsed != value) {
                mElapsed++
                val message = obtainMessage()
                message.obj = value
                sendMessageDelayed(message, 16)
            } else {
                mTotal += speedStep
                progress.setSpeed(mTotal)
                progress.updateRemaining(mTotal - mElapsed)
                setClockHeld(false)
                isStarted = false
            }
        }
    }

    /**
     * Ignored while a previous run is still animating. The clock is held so the base timer does
     * not advance mElapsed during the animation, and the first message is sent immediately with
     * target mElapsed + speedStep.
     */
    override fun startCountdown() {
        if (isStarted) {
            return
        }
        isStarted = true
        setClockHeld(true)
        val msg = countdownHandler.obtainMessage()
        msg.obj = mElapsed + speedStep
        countdownHandler.sendMessage(msg)
        // An analytics event tagged with buildItemId is logged only while attached and with a
        // non-null activity.
        if (isAdded) {
            val currentActivity = activity
            val eventName = StringDecoder.decode("", "")
            val itemId = buildItemId()
            if (currentActivity != null) {
                EventLogger.logEvent(
                    currentActivity,
                    eventName,
                    "item_id",
                    itemId
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The video player is released on stop and again in onInvisible, and resumed in onResume
        // only when the fragment is not hidden.
        exercisePlayView.release()
    }

    override fun showSkipButton() {
        skipButton.visibility = View.VISIBLE
        // The fragment itself receives skip clicks through its click handler.
        skipButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (currentState == STATE_HIDDEN) {
            return
        }
        exercisePlayView.resume()
    }

    /**
     * Builds an analytics id from the workout's level text, the 1-based position of the current
     * exercise and the exercise id, joined by decoded separators. For special workout ids,
     * planIndex + 1 is appended to the level, so planIndex 0 adds "_1". Any exception, such as the
     * activity not being an ExerciseActivity, makes the method return an empty string.
     */
    fun buildItemId(): String {
        try {
            val sb = StringBuilder()
            val workoutId = workoutInfo.workout.workoutId
            var planIndex: Int = (activity as ExerciseActivity).planIndex
            var level: String =
                DefaultProvider.getErrorMessage(workoutId)
            if (LocaleUtils.isSpecialId(workoutId)) {
                planIndex++
                level = level + "_" + planIndex
            }
            sb.append(level).append(StringDecoder.decode("", ""))
                .append(workoutInfo.currentIndex + 1)
                .append(StringDecoder.decode("", ""))
                .append(workoutInfo.currentExercise.id)
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun adjustTextSize(textView: TextView) {
        StringDecoder.decode("", "")
        val maxTextSize = TextViewCompat.getAutoSizeMaxTextSize(textView)
        val minTextSize = TextViewCompat.getAutoSizeMinTextSize(textView)
        // Nothing is done unless the view has a real auto-size range from a max above its min, as
        // set in onConfigurationChanged.
        if (maxTextSize <= minTextSize) {
            return
        }
        // Built-in auto-sizing is switched off, through TextViewCompat on API 27+ or the
        // AutoSizeableTextView interface otherwise. The text is then set to the maximum and
        // AutoSizeRunnable shrinks it after layout within the same min and max.
        if (Build.VERSION.SDK_INT >= 27) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0)
        } else if (textView is AutoSizeableTextView) {
            (textView as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(0)
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
        textView.post(AutoSizeRunnable(textView, minTextSize, maxTextSize, 1))
    }

    override fun initCustomView(customView: ViewGroup) {

    }

    override fun onInvisible() {
        super.onInvisible()
        setTitle(StringDecoder.decode("", ""))
        exercisePlayView.release()
    }

    /**
     * Cutout handling only exists from API 28. The fix is posted on the decor view so it runs
     * after layout, and it throws if the fragment has no activity.
     */
    fun fixNotchLayout() {
        if (Build.VERSION.SDK_INT >= 28) {
            val view = activity!!.window.decorView
            view.post(NotchFixRunnable(view, this, 1))
        }
    }

    /**
     * Appends a 17 dp help icon to the action name, white in portrait and black in landscape.
     */
    fun updateHelpIcon() {
        if (!isAdded) {
            return
        }
        val context = activity ?: return
        val px = AppUtils.dpToPx(context, 17f)
        var drawable = resources.getDrawable(R.drawable.ic_icon_help_w)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawable = resources.getDrawable(R.drawable.ic_icon_help_b)
        }
        drawable.setBounds(0, 0, px, px)
        val imageSpan = CenteredImageSpan(drawable)
        // The name is followed by two spaces, and the icon span covers only the last one, leaving
        // a one-space gap. For "Squat", the text "Squat  " has length 7 and the span covers index
        // 6 to 7.
        val text = "${workoutInfo.getActionInfo().name}  "
        val startIndex = text.length
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            imageSpan,
            startIndex - 1,
            startIndex,
            1
        )
        helpText.text = spannableString
    }

    fun refreshLayout() {
        if (!isAdded) {
            return
        }
        val configuration: Configuration = resources.getConfiguration()
        val configType = configuration.orientation
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; the container is made
        // visible there before the runnable lays it out for that orientation.
        if (configType == 2) {
            adContainer.visibility = View.VISIBLE
        }
        adContainer.post(LayoutRefreshRunnable(this, configType))
    }

    fun updateCountdownText() {
        // Uses the same formatting as countdownHandler, so the static text and the animated count
        // stay consistent.
        tvCountdown.text = TimeFormatter.format(mElapsed.toLong())
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
