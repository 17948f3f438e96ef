/*
 * Runs the "ready" screen shown before an exercise starts: it plays the exercise's video at a
 * stored per-exercise speed, shows like/dislike, rotate and speed controls, and styles the
 * countdown view from the base class. Setup happens in onActivityCreated after bindViews has
 * filled the lateinit views, and the speed chosen on another screen comes back through
 * onActivityResult into playSpeed and the speed icon. The video follows the lifecycle: onStart
 * resumes it, onPause and onStop pause it, onDestroyView releases it, and EventBus resume/pause
 * events toggle voice. On rotation, constraints are rebuilt from the layout resource between a
 * save and a restore of the main container's state.
 */
package app.exercise.ready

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
import androidx.core.content.ContextCompat
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import app.counter.RepCounter
import app.base.BaseFragment2
import app.strings.StringDecoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.guide.StepHintController
import app.listeners2.ActionClickListener
import app.listeners2.ChallengeClickListener
import app.listeners3.MultiActionClickListener
import app.listeners3.SettingsClickListener
import app.listeners3.WorkoutActionClickListener
import app.ui.listeners.DispatchClickListener
import app.ui.listeners.DispatchRunnable
import app.ui.listeners.HideViewRunnable
import app.ui.listeners.UpdateTextRunnable
import app.fitness.workout.core.helper.LayoutHelper as LayoutSnapshot
import app.fitness.workout.core.helper.save
import app.fitness.workout.core.helper.restore
import com.workout.process.event.PauseEvent
import com.workout.process.event.ResumeEvent
import com.workout.process.event.BaseEvent as SwitchFragEvent
import app.fitness.workout.core.span.IconSpan as DrawableSpan
import display.DensityUtils as DpUtils
import app.ui.window.FullscreenRunnable
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

/**
 * Every lateinit view below is assigned only in bindViews, so touching one before bindViews runs
 * throws UninitializedPropertyAccessException.
 */
class ReadyFragment : BaseFragment2() {
    // Request code of the screen that returns the chosen play speed
    val requestCode = 1001

    lateinit var playView: ExercisePlayView
    lateinit var readyProgressBar: ProgressBar
    lateinit var moreButton: ImageView

    lateinit var speedBg: View
    lateinit var speedIconBg: View
    lateinit var speedIcon: ImageView
    lateinit var rotateButton: ImageView

    lateinit var dislikeButton: ImageView
    lateinit var likeButton: ImageView

    lateinit var mainContainer: ConstraintLayout

    lateinit var subTitleView: TextView

    lateinit var cutoutLeft: Guideline
    lateinit var cutoutRight: Guideline
    lateinit var cutoutTop: Guideline
    lateinit var cutoutBottom: Guideline

    /**
     * Holds the main container's state across onConfigurationChanged, which saves into it before
     * the constraints are re-applied and restores from it afterwards.
     */
    var transition = LayoutSnapshot()
    /**
     * Starts at normal speed; replaced by the stored per-exercise speed in onActivityCreated and
     * by the returned speed in onActivityResult, and drives updateSpeedIcon.
     */
    var playSpeed = 1.0f
    /**
     * Being lazy, isAdded is read once, on first access, and that value is kept for the fragment's
     * lifetime.
     */
    val activeCheck = lazy { isAdded }

    override fun getLayoutResId() = R.layout.wp_fragment_ready

    /**
     * Each cast throws ClassCastException if the layout declares a different view type under that
     * id.
     */
    override fun bindViews() {
        super.bindViews()
        playView = findViewById(R.id.action_video) as ExercisePlayView
        readyProgressBar = findViewById(R.id.ready_progress_bar) as ProgressBar
        moreButton = findViewById(R.id.action_iv_more) as ImageView
        speedBg = findViewById(R.id.view_speed_bg)
        speedIconBg = findViewById(R.id.view_speed_icon_bg)
        speedIcon = findViewById(R.id.iv_speed) as ImageView
        rotateButton = findViewById(R.id.action_iv_rotate) as ImageView
        dislikeButton = findViewById(R.id.action_iv_dislike) as ImageView
        likeButton = findViewById(R.id.action_iv_like) as ImageView
        mainContainer = findViewById(R.id.ready_main_container) as ConstraintLayout
        subTitleView = findViewById(R.id.ready_tv_sub_title) as TextView
        cutoutLeft = findViewById(R.id.cutout_line_left) as Guideline
        cutoutRight = findViewById(R.id.cutout_line_right) as Guideline
        cutoutTop = findViewById(R.id.cutout_line_top) as Guideline
        cutoutBottom = findViewById(R.id.cutout_line_bottom) as Guideline
    }

    override fun onBindContainer(container: ViewGroup) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resets the shared rep counter to zero each time this screen's activity is created.
        RepCounter.count = 0
        // The same stored speed is read again below only when speed control is enabled.
        playView.setPlayData(exerciseData.action.actionId, VideoSpeedHelper.getSpeed(exerciseData.action.actionId))
        readyProgressBar.post(HideViewRunnable(this, 1))
        moreButton.setOnClickListener(SettingsClickListener(this, 2))
        // A failure while showing the like state or setting these listeners is printed and
        // skipped, so the rest of setup still runs; the like buttons may then have no click
        // handlers.
        try {
            updateLikeState()
            dislikeButton.setOnClickListener(ActionClickListener(this, 3))
            likeButton.setOnClickListener(ChallengeClickListener(this, 3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        applyFullscreenFlags()
        updateRotateIcon()

        // When either check fails, the speed views keep the visibility set in the layout and get
        // no click listener.
        if (isSpeedSupported() && activeCheck.value) {
            playSpeed = VideoSpeedHelper.getSpeed(exerciseData.action.actionId)
            playView.setPlaySpeed(playSpeed)
            speedBg.visibility = View.VISIBLE
            speedIconBg.visibility = View.VISIBLE
            speedIcon.visibility = View.VISIBLE
            speedBg.setOnClickListener(WorkoutActionClickListener(this, 3))
            updateSpeedIcon()
        }

        titleView.text = getString(R.string.ready)
    }

    /**
     * Only results for requestCode are handled; other codes fall through without any action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.extras?.let {
                    // Bundle.getFloat returns 0.0f when the key is missing, and 0.0f has no icon
                    // of its own in updateSpeedIcon, so the 1.0 icon is shown.
                    playSpeed = it.getFloat(StringDecoder.decode("", ""))
                    playView.setPlaySpeed(playSpeed)
                    updateSpeedIcon()
                }
            }
            return
        }
    }

    /**
     * Resources are released first; the host is notified only while this fragment is added and its
     * activity is an ExerciseActivity.
     */
    override fun onExit() {
        this.releaseResources()
        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).onReadyExit()
        }

    }

    /**
     * The player is released only after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playView.release()
    }

    override fun createPresenter() = StepHintController(exerciseData)

    /**
     * Skips styling when the fragment is detached or the base class has no countdown view yet.
     */
    override fun styleCountDown() {
        if (!isAdded || countDownView == null) return
        super.styleCountDown()
        val mDensity = resources.displayMetrics.density
        // The line width is 8dp turned into pixels, e.g. density 3.0 gives 24px.
        countDownView.setProgressLineWidth(8f * mDensity)
        countDownView.setBgColor(ContextCompat.getColor(requireActivity(), R.color.gray_eee))
        countDownView.setColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent))
        countDownView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        countDownView.setTextSize(resources.getDimension(R.dimen.ready_count_down_text_size))
        countDownView.setFontId(R.font.lato_regular)
        countDownView.setGradientColor(
            ContextCompat.getColor(requireActivity(), R.color.gradient_start),
            ContextCompat.getColor(requireActivity(), R.color.gradient_end)
        )
        // Posting defers this work until after the root view's current layout pass.
        rootView.post(DispatchRunnable(this, 1))
    }

    override fun onPostCreate() {
        super.onPostCreate()
    }

    /**
     * Rebuilding is skipped when detached, but the resumed-state text update below still runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isAdded) {
            // Saved before the constraints are reset so the restore further down can put the
            // container's state back on the rebuilt layout.
            transition.save(mainContainer)

            // Re-apply the layout's constraints for the new orientation
            val constraintSet = ConstraintSet()
            // Cloning from the layout resource resolves it against the current configuration, so
            // an orientation-specific variant of the layout is picked up.
            constraintSet.clone(activity, R.layout.wp_fragment_ready)
            val constraintLayout = rootView as ConstraintLayout
            constraintSet.applyTo(constraintLayout)
            constraintLayout.setConstraintSet(null)
            constraintLayout.requestLayout()
            val v = skipView as TextView
            // Landscape shows the skip text with its icon and a left-aligned subtitle; portrait
            // shows only an icon and centres the subtitle.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                v.text = getString(R.string.skip)
                val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_exe_skip)
                v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                subTitleView.gravity = Gravity.LEFT
            } else {
                val d = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_exe_skipready)
                v.text = ""
                v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, d, null)
                subTitleView.gravity = Gravity.CENTER
            }

            applyFullscreenFlags()

            transition.restore(mainContainer)

            updateRotateIcon()
        }

        try {
            // The text update is posted only while resumed; any exception here is printed instead
            // of thrown.
            if (state == STATE_RESUMED) {
                playView.post(UpdateTextRunnable(this, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread, so the view calls inside are made there; detached fragments
     * ignore the event, as do events other than ResumeEvent and PauseEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (!isAdded) return

        if (event is ResumeEvent) {
            setVoiceEnabled(true)
            playView.resume()
        } else if (event is PauseEvent) {
            setVoiceEnabled(false)
            playView.resume()
        }
    }

    /**
     * Paused in both onPause and onStop; onStart is the only lifecycle resume point.
     */
    override fun onPause() {
        super.onPause()
        playView.pause()
    }

    /**
     * The countdown is made square, with the same pixel size used for its own width and both
     * layout params.
     */
    override fun sizeCountDown() {
        if (!isAdded) return
        val size = resources.getDimensionPixelSize(R.dimen.ready_count_down_size)
        countDownView.setWidth(size)
        countDownView.layoutParams.width = size
        countDownView.layoutParams.height = size
    }

    override fun onStart() {
        super.onStart()
        // In STATE_INITIALIZED the resume is skipped and playback is left to the setup done in
        // onActivityCreated.
        if (state == STATE_INITIALIZED) return
        playView.resume()
    }

    override fun onStop() {
        super.onStop()
        playView.pause()
    }

    /**
     * Appends two spaces to the workout title and covers the last with a 22dp question icon; for a
     * title "Squat" the text is "Squat  ", length 7, so the span covers index 6 and the space at
     * index 5 remains as a gap before the icon.
     */
    override fun setupQuestionHint() {
        val size = DpUtils.dpToPx(activity, 22f)
        val drawable = resources.getDrawable(R.drawable.icon_exe_question)
        drawable.setBounds(0, 0, size, size)
        val who: Any = DrawableSpan(drawable)
        val str = "${exerciseData.workout().title}  "
        val len = str.length
        val string = SpannableString(str)
        string.setSpan(who, len - 1, len, 1)
        questionHintView.text = string
        questionHintView.setOnClickListener(MultiActionClickListener(this, 3))
    }

    /**
     * Runs only on API 28 and above; posting to the decor view defers the flags until the decor
     * view's queued work runs.
     */
    fun applyFullscreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decor = requireActivity().window.decorView
            decor.post(FullscreenRunnable(decor, this, 1))
        }
    }

    /**
     * States 0, 1 and 2 pick the grey icons, the like icon's "_o" variant or the dislike icon's
     * "_o" variant; any other value leaves both icons as they are.
     */
    fun updateLikeState() {
        val state = LikeAndDislikeHelper.getLikeState(exerciseData.action.actionId)
        when {
            state == 0 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_g)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            state == 1 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_o)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            state == 2 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_g)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_o)
            }
        }
    }

    /**
     * An undefined orientation leaves the icon unchanged; the click listener is set again on every
     * call.
     */
    fun updateRotateIcon() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
                rotateButton.setImageResource(R.drawable.icon_exe_screen_b)
            Configuration.ORIENTATION_LANDSCAPE ->
                rotateButton.setImageResource(R.drawable.icon_exe_screen_a)
        }

        rotateButton.setOnClickListener(DispatchClickListener(this, 2))
    }

    /**
     * Compares exact float values, so only the eleven listed steps from 0.5 to 1.5 get their own
     * icon; any other value, e.g. 1.25f or 0.0f, shows the 1.0 icon.
     */
    fun updateSpeedIcon() {
        val n = playSpeed
        speedIcon.setImageResource(when {
            n == 0.5f -> R.drawable.ic_icon_speed_05
            n == 0.6f -> R.drawable.ic_icon_speed_06
            n == 0.7f -> R.drawable.ic_icon_speed_07
            n == 0.8f -> R.drawable.ic_icon_speed_08
            n == 0.9f -> R.drawable.ic_icon_speed_09
            n == 1.0f -> R.drawable.ic_icon_speed_10
            n == 1.1f -> R.drawable.ic_icon_speed_11
            n == 1.2f -> R.drawable.ic_icon_speed_12
            n == 1.3f -> R.drawable.ic_icon_speed_13
            n == 1.4f -> R.drawable.ic_icon_speed_14
            n == 1.5f -> R.drawable.ic_icon_speed_15
            else -> R.drawable.ic_icon_speed_10
        })
    }

    companion object {
        const val initialState = 0
    }
}
