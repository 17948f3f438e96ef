/*
 * Runs the screen shown before an exercise starts. It plays the current action's video, styles a
 * countdown, offers like/dislike, speed and rotate controls, and draws a top progress strip with
 * one segment per exercise. onViewCreated binds the views that onFragmentCreated then uses to
 * start playback, post a timer task and attach listeners. After that, layout helpers size the
 * progress strip and top background. onConfigurationChanged reapplies the layout's constraints and
 * reruns the same helpers. Video playback follows the lifecycle callbacks and event-bus
 * pause/resume, and the video is released in onDestroy.
 */
package app.exercise.ready

import actions.TitleClickListener
import clicks.LikeClickListener
import clicks.SpeedClickListener
import listeners.DislikeClickListener
import listeners.RotateClickListener
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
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
import base.BaseFragment2
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import app.guide.StepHintController
import app.strings.StringDecoder
import com.workout.process.event.PauseEvent as PauseFragEvent
import com.workout.process.event.ResumeEvent as ResumeFragEvent
import com.workout.process.event.BaseEvent as SwitchFragEvent
import extensions.dpFloat
import app.fitness.workout.core.helper.LayoutHelper as LayoutStateKeeper
import app.fitness.workout.core.helper.save
import app.fitness.workout.core.helper.restore
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.fitness.workout.core.span.IconSpan
import app.speaker.BaseSpeaker
import app.counter.RepCounter as PlayCounter
import app.challenge.ready.TimerTaskStarter
import app.listeners.AppUtils as ScreenUtils
import app.listeners.UiUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import kotlin.math.roundToInt

class ReadyFragment2 : BaseFragment2() {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Adds one segment for an exercise after the current one to mTopProgressAfter, using the
         * width last computed in updateTopProgress. It does nothing once the fragment is detached,
         * because inflating needs requireActivity().
         */
        fun addAfterProgressItem(context: ReadyFragment2) {
            if (!context.isAdded) {
                return
            }
            val view = LayoutInflater.from(context.requireActivity())
                .inflate(R.layout.top_progress_item_after, null)
            view.layoutParams =
                ViewGroup.LayoutParams(context.mProgressItemWidth, ViewGroup.LayoutParams.MATCH_PARENT)

            context.mTopProgressAfter.addView(view)
        }
    }

    /**
     * Matched against the incoming request code in onActivityResult; results carrying any other
     * code are ignored.
     */
    val requestCode = 1001
    private lateinit var mActionVideoView: ExercisePlayView
    private lateinit var mActionVideoProgressBar: ProgressBar
    private lateinit var mActionMoreIv: ImageView
    private lateinit var mActionSpeedBg: View
    private lateinit var mActionSpeedIconBg: View
    private lateinit var mActionSpeedIv: ImageView
    lateinit var mActionIvRotate: ImageView
    private lateinit var mReadyMainContainer: ConstraintLayout
    private lateinit var mReadyTvSubTitle: TextView

    private lateinit var mCutoutLineLeft: Guideline
    private lateinit var mCutoutLineRight: Guideline
    private lateinit var mCutoutLineTop: Guideline
    private lateinit var mCutoutLineBottom: Guideline

    lateinit var mActionDislikeIv: ImageView
    lateinit var mActionLikeIv: ImageView
    private lateinit var mTopProgressLl: LinearLayout
    private lateinit var mTopProgressAfter: LinearLayout
    private lateinit var mTopProgressPre: LinearLayout
    private lateinit var mTopBackground: View
    /**
     * Width in pixels of one progress segment. It stays 0 until the global-layout pass in
     * updateTopProgress measures the strip.
     */
    private var mProgressItemWidth: Int = 0

    /**
     * Holds the main container's constraint state across a rotation: saved before the layout
     * constraints are reapplied and restored afterwards.
     */
    private var mConstraintSet = LayoutStateKeeper()
    /**
     * Current video speed; updatePlaySpeedIcon maps it to an icon by exact float match.
     */
    private var mPlaySpeed: Float = 1f

    /**
     * Evaluated once, on first read, and cached. It is true only if the fragment was added at that
     * moment, and later reads keep that first answer.
     */
    private val countDownEnabled: Lazy<Boolean> = lazy {
        if (isAdded) {
            activity
            true
        } else {
            false
        }
    }

    /**
     * Rebuilds the segmented progress strip for the current position in workoutData. It returns
     * early without data or when detached.
     */
    private fun updateTopProgress() {
        if (workoutData == null || !isAdded) {
            return
        }

        val exerciseCount = workoutData.exerciseList.size
        val curExerciseIndex = workoutData.currentIndex
        val orientation = resources.configuration.orientation
        val statusBarHeight = UiUtils.getStatusBarHeight(requireActivity())

        // In landscape the strip's left margin becomes the status bar height. Portrait keeps the
        // existing left margin. Both orientations force the bottom margin to 0.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTopProgressLl.layoutParams.let { layoutParams ->
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(statusBarHeight, params.topMargin, params.rightMargin, 0)
            }
        } else {
            mTopProgressLl.layoutParams.let { layoutParams ->
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(params.leftMargin, params.topMargin,
                    params.rightMargin, 0)
            }
        }

        // The strip's width is only known after layout, so segment building waits for the next
        // global layout pass and then unregisters itself so it runs once per call.
        mTopProgressLl.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: a 1000 px strip with 8 exercises gives segments of 125 px.
                mProgressItemWidth = (mTopProgressLl.width / exerciseCount.toFloat()).roundToInt()
                mTopProgressAfter.removeAllViews()
                mTopProgressPre.removeAllViews()

                // The current exercise gets no segment of its own. At index 3 of 8, indices 0–2
                // become three "pre" segments and indices 4–7 become four "after" segments. At
                // index 0, the else branch adds seven "after" segments for indices 1–7.
                if (curExerciseIndex != 0) {
                    for (i in 0 until curExerciseIndex) {
                        if (isAdded) {
                            val view = LayoutInflater.from(requireActivity())
                                .inflate(R.layout.top_progress_item_pre, null)

                            view.layoutParams =
                                ViewGroup.LayoutParams(mProgressItemWidth, ViewGroup.LayoutParams.MATCH_PARENT)

                            mTopProgressPre.addView(view)
                        }
                    }
                    for (i in curExerciseIndex + 1 until exerciseCount) {
                        addAfterProgressItem(this@ReadyFragment2)
                    }
                } else {
                    for (i in 1 until exerciseCount) {
                        addAfterProgressItem(this@ReadyFragment2)
                    }
                }
                mTopProgressLl.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Sets the top background's height as a fraction of the screen height, in three tiers whose
     * thresholds come from dpFloat(680f) and dpFloat(800f).
     */
    private fun updateCutoutHeight() {
        if (!isAdded) {
            return
        }

        val height = ScreenUtils.getScreenHeight(requireContext())

        // Example: a 2000 px tall screen that exceeds both thresholds uses 0.1, giving a 200 px
        // background.
        val ratio = when {
            height <= requireContext().dpFloat(680f) -> 0.045
            height <= requireContext().dpFloat(800f) -> 0.069
            else -> 0.1
        }

        mTopBackground.layoutParams.let {
            it?.height = (height * ratio).roundToInt()
        }
    }

    /**
     * Binds every view field. onFragmentCreated and the update helpers read these lateinit fields,
     * so this must run first.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        mActionVideoView = findViewById(R.id.action_video) as ExercisePlayView

        mActionVideoProgressBar = findViewById(R.id.ready_progress_bar) as ProgressBar
        mActionMoreIv = findViewById(R.id.action_iv_more) as ImageView
        mActionSpeedBg = findViewById(R.id.view_speed_bg)
        mActionSpeedIconBg = findViewById(R.id.view_speed_icon_bg)
        mActionSpeedIv = findViewById(R.id.iv_speed) as ImageView
        mActionIvRotate = findViewById(R.id.action_iv_rotate) as ImageView
        mReadyMainContainer = findViewById(R.id.ready_main_container) as ConstraintLayout
        mReadyTvSubTitle = findViewById(R.id.ready_tv_sub_title) as TextView
        mCutoutLineLeft = findViewById(R.id.cutout_line_left) as Guideline
        mCutoutLineRight = findViewById(R.id.cutout_line_right) as Guideline
        mCutoutLineTop = findViewById(R.id.cutout_line_top) as Guideline
        mCutoutLineBottom = findViewById(R.id.cutout_line_bottom) as Guideline
        mActionDislikeIv = findViewById(R.id.action_iv_dislike) as ImageView
        mActionLikeIv = findViewById(R.id.action_iv_like) as ImageView
        mTopProgressLl = findViewById(R.id.top_progress_ll) as LinearLayout
        mTopProgressAfter = findViewById(R.id.top_progress_after) as LinearLayout
        mTopProgressPre = findViewById(R.id.top_progress_pre) as LinearLayout
        mTopBackground = findViewById(R.id.top_background)
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        super.onFragmentCreated(savedInstanceState)

        // Resets the shared counter so counting starts from zero for this exercise.
        PlayCounter.count = 0

        val actionId = workoutData.currentAction.actionId
        // Starts the video at the speed stored for this action.
        mActionVideoView.playAction(actionId, VideoSpeedHelper.getPlaySpeed(actionId))

        // post queues the timer starter on the UI thread, so it runs after the current setup work
        // finishes.
        mActionVideoProgressBar.post(
            TimerTaskStarter(this, 1)
        )

        mActionMoreIv.setOnClickListener {
            onBackPressed()
        }

        // If updateLikeButtons throws, the exception is printed and neither like nor dislike gets
        // a click listener.
        try {
            updateLikeButtons()

            mActionDislikeIv.setOnClickListener(DislikeClickListener(this, 2))
            mActionLikeIv.setOnClickListener(LikeClickListener(this, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateStatusBarTransparency()

        updateScreenRotateButton()

        // Speed controls are shown and wired only when canShowSpeed() is true and the cached
        // countDownEnabled value is true; otherwise their visibility is left as the layout defines
        // it.
        if (canShowSpeed() && countDownEnabled.value) {
            mPlaySpeed = VideoSpeedHelper.getPlaySpeed(workoutData.currentAction.actionId)
            mActionVideoView.setPlaySpeed(mPlaySpeed)

            mActionSpeedBg.visibility = View.VISIBLE
            mActionSpeedIconBg.visibility = View.VISIBLE
            mActionSpeedIv.visibility = View.VISIBLE

            mActionSpeedBg.setOnClickListener(SpeedClickListener(this, 3))

            updatePlaySpeedIcon()
        }

        // Both layout helpers run after the views are bound and the controls are set up;
        // updateTopProgress defers its real work to the next layout pass.
        updateTopProgress()
        updateCutoutHeight()

        readyTextView.text = getString(R.string.ready_for_exercise)
    }

    /**
     * Accepts a new play speed only for this fragment's request code, an OK result and non-null
     * data. The float read from the extras is applied to the video and to the speed icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.getFloat(StringDecoder.decode("", ""))?.let {
                mPlaySpeed = it
                mActionVideoView.setPlaySpeed(it)
                updatePlaySpeedIcon()
            }
        }
    }

    /**
     * The timer is cancelled before navigation, so no countdown tick fires after leaving. The back
     * handling is delegated only when the host is ExerciseActivity.
     */
    override fun onBackPressed() {
        cancelTimer()

        val activity = activity
        if (isAdded && activity is ExerciseActivity) {
            activity.handleBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player; the video view is not expected to be used after this.
        mActionVideoView.release()
    }

    override fun createPlayerController(): BaseSpeaker {
        return StepHintController(workoutData)
    }

    /**
     * Skips all styling when detached or when there is no countdown view. Otherwise it styles the
     * base countdown with an 8 dp line width (density × 8), colors, font and gradient, then posts
     * a layout task to the root.
     */
    override fun setupCountDown() {
        if (!isAdded || countDownView == null) return

        super.setupCountDown()
        countDownView.setProgressLineWidth(resources.displayMetrics.density * 8)
        countDownView.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_eee))
        countDownView.setColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        countDownView.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        countDownView.setTextSize(resources.getDimension(R.dimen.ready_count_down_text_size))
        countDownView.setFontId(R.font.lato_bold)
        countDownView.setGradientColor(
            ContextCompat.getColor(
                activity!!,
                R.color.gradient_start
            ), ContextCompat.getColor(activity!!, R.color.gradient_end)
        )
        rootLayout.post(CountDownLayoutTask(this))
    }

    override fun onResumeFragment() {
        super.onResumeFragment()
    }

    /**
     * On rotation, the constraint state of the main container is saved, the constraints from the
     * ready layout resource are cloned onto the root, and then the saved state is restored. This
     * order keeps state changed at runtime from being overwritten by the layout defaults.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isAdded) {
            mConstraintSet.save(mReadyMainContainer)

            var set = ConstraintSet()
            set.clone(activity, R.layout.wp_fragment_ready_y)
            val layout = rootLayout as ConstraintLayout
            set.applyTo(layout)

            // Landscape left-aligns the subtitle and clears the top background; portrait centers
            // it and restores the background color.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mReadyTvSubTitle.gravity = Gravity.LEFT
                mTopBackground.setBackgroundResource(R.color.no_color)
            } else {
                mReadyTvSubTitle.gravity = Gravity.CENTER
                mTopBackground.setBackgroundResource(R.color.top_progress_bg)

                if (isAdded) {
                    val height = ScreenUtils.getScreenHeight(requireContext())

                    // Portrait bottom margin for the countdown. Example: a 2000 px screen above
                    // both thresholds uses 0.032, giving a 64 px margin. Shorter screens use the
                    // larger ratios 0.036 or 0.042.
                    val ratio = when {
                        height <= requireContext().dpFloat(680f) -> 0.042
                        height <= requireContext().dpFloat(800f) -> 0.036
                        else -> 0.032
                    }

                    countDownView.layoutParams.let {
                        val params = it as ViewGroup.MarginLayoutParams
                        params.setMargins(params.leftMargin, 0, params.rightMargin, (height * ratio).roundToInt())
                    }
                }
            }
            // The status bar, rotate button, progress strip and background height are recomputed
            // because they all depend on the new orientation.
            updateStatusBarTransparency()
            mConstraintSet.restore(mReadyMainContainer)
            updateScreenRotateButton()
            updateTopProgress()
            updateCutoutHeight()
        }

        try {
            // Video is restarted after rotation only while the countdown is running.
            if (currentStatus == statusRunning) {
                mActionVideoView.post(VideoRestartTask(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread. A pause event stops the video and marks the fragment paused; a
     * resume event clears that flag and resumes the video. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (!isAdded) {
            return
        }
        if (event is PauseFragEvent) {
            setPaused(true)
            mActionVideoView.pause()
        } else if (event is ResumeFragEvent) {
            setPaused(false)
            mActionVideoView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        mActionVideoView.pause()
    }

    /**
     * Applies the same pixel size to the countdown's own width and to its layout width and height,
     * keeping it square.
     */
    override fun updateCountDownSize() {
        if (!isAdded) {
            return
        }
        val size = resources.getDimensionPixelSize(R.dimen.ready_count_down_size)
        countDownView.setWidth(size)
        countDownView.layoutParams.width = size
        countDownView.layoutParams.height = size
    }

    /**
     * Appends two spaces to the exercise name and replaces the last one with the question icon.
     * For "Squat", the string is 7 characters long and the span covers index 6, leaving one space
     * before the icon. Tapping the title is handled by TitleClickListener.
     */
    override fun setupTitle() {
        val qSize = resources.getDimensionPixelSize(R.dimen.action_title_size)
        val qDrawable = resources.getDrawable(R.drawable.icon_exe_question)
        qDrawable.setBounds(0, 0, qSize, qSize)
        val icon = IconSpan(qDrawable)

        val titleString = SpannableString("${workoutData.getCurrentExercise().name}  ")
        val index = titleString.length
        titleString.setSpan(icon, index - 1, index, 1)
        titleTextView.text = titleString
        titleTextView.setOnClickListener(TitleClickListener(this, 3))
    }

    override fun getLayoutId(): Int {
        return R.layout.wp_fragment_ready_y
    }

    override fun getExtraHeight(): Int {
        return 0
    }

    override fun initViews(view: ViewGroup) {

    }

    /**
     * The video stays paused if the fragment was paused through the status flag, for example by a
     * pause event; otherwise it resumes with the fragment.
     */
    override fun onResume() {
        super.onResume()
        if (currentStatus == statusPaused
        ) {
            return
        }
        mActionVideoView.resume()
    }

    fun getExercisePlayView(): ExercisePlayView {
        return mActionVideoView
    }

    override fun onStop() {
        super.onStop()
        mActionVideoView.pause()
    }

    fun getProgressBar(): ProgressBar {
        return mActionVideoProgressBar
    }

    /**
     * Maps the stored status for the current action to icons. 0 shows both _g icons, 1 switches
     * the like icon to _o, and 2 switches the dislike icon to _o. Any other value leaves the icons
     * unchanged.
     */
    fun updateLikeButtons() {
        val isLike = LikeAndDislikeHelper.getLikeStatus(workoutData.currentAction.actionId)

        when {
            isLike == 0 -> {
                mActionLikeIv.setImageResource(R.drawable.icon_exe_like_g)
                mActionDislikeIv.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            isLike == 1 -> {
                mActionLikeIv.setImageResource(R.drawable.icon_exe_like_o)
                mActionDislikeIv.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            isLike == 2 -> {
                mActionLikeIv.setImageResource(R.drawable.icon_exe_like_g)
                mActionDislikeIv.setImageResource(R.drawable.icon_exe_dislike_o)
            }
            else -> {
                Unit
            }
        }
    }

    /**
     * Only on API 28 (P) and later, it posts TimerFragment to the window's decor view so the task
     * runs after the current UI work; earlier versions do nothing.
     */
    private fun updateStatusBarTransparency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = activity!!.window
            val decorView = window.decorView
            decorView.post(
                TimerFragment(
                    decorView, this
                )
            )
        }
    }

    /**
     * Picks the rotate icon and turns the more icon by 90° in landscape. Undefined orientations
     * keep the current images. The click listener is set again on each call, replacing the
     * previous one.
     */
    private fun updateScreenRotateButton() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                mActionIvRotate.setImageResource(R.drawable.icon_exe_screen_a)
                mActionMoreIv.rotation = 90f
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                mActionIvRotate.setImageResource(R.drawable.icon_exe_screen_b)
                mActionMoreIv.rotation = 0F
            }
            else -> {
                Unit
            }
        }

        mActionIvRotate.setOnClickListener(RotateClickListener(this, 3))
    }

    /**
     * Exact float matching: only the eleven listed steps from 0.5 to 1.5 have their own icon. Any
     * other speed, for example 0.75f, shows the 1x icon.
     */
    private fun updatePlaySpeedIcon() {
        val drawable  = when (mPlaySpeed) {
            0.5f -> R.drawable.ic_icon_speed_05 // 0.5x
            0.6f -> R.drawable.ic_icon_speed_06
            0.7f -> R.drawable.ic_icon_speed_07
            0.8f -> R.drawable.ic_icon_speed_08
            0.9f -> R.drawable.ic_icon_speed_09
            1.0f -> R.drawable.ic_icon_speed_10 // 1x
            1.1f -> R.drawable.ic_icon_speed_11
            1.2f -> R.drawable.ic_icon_speed_12
            1.3f -> R.drawable.ic_icon_speed_13
            1.4f -> R.drawable.ic_icon_speed_14
            1.5f -> R.drawable.ic_icon_speed_15 // 1.5x
            else -> R.drawable.ic_icon_speed_10 // 1x
        }
        mActionSpeedIv.setImageResource(drawable)
    }
}
