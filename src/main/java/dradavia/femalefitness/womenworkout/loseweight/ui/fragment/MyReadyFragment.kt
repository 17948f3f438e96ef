/*
 * Runs the ready-countdown screen shown before an exercise: it binds the layout's views, styles
 * the circular countdown and plays the exercise video next to it. The overrides fill in hooks of
 * BaseReadyFragment, and the extra buttons (rotate, more, like, dislike, speed, subtitle) get
 * listener objects built with this fragment, which call back into its public methods. Playback
 * speed is held in playSpeed, which is read from VideoSpeedHelper during setup and replaced by an
 * activity result. Video playback follows the fragment lifecycle and EventBus pause and finish
 * events, and a rotation reapplies the ConstraintSet, cutout handling and icons.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import dradavia.femalefitness.womenworkout.loseweight.R.id as ProcessIds
import com.workout.process.event.BaseEvent
import com.workout.process.event.DoActionEvent as CountDownFinishedEvent
import com.workout.process.event.FinishEvent2
import com.workout.process.event.PauseEvent
import com.workout.process.callback.CountDownEndListener as CountdownEndListener
import app.speaker.BaseSpeaker as ProgressProvider

import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.view.CountDownView

import display.DensityUtils as DimenUtils
import app.support.base.utils.ui.ActivityUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import dradavia.femalefitness.womenworkout.loseweight.R.id as ViewIds
import app.fitness.workout.core.helper.LayoutHelper
import app.fitness.workout.core.span.IconSpan
import app.fitness.workout.core.ui.state.ActionState
import app.fitness.workout.core.ui.ready.CountDownSetupRunnable
import app.fitness.workout.core.ui.ready.DecorPostRunnable
import app.fitness.workout.core.ui.ready.MoreClickListener
import app.fitness.workout.core.ui.ready.PostResumeRunnable
import app.fitness.workout.core.ui.ready.ProgressBarPostRunnable
import app.guide.StepHintController as ProgressProviderImpl
import app.fitness.workout.core.ui.ready.RotateClickListener
import app.fitness.workout.core.ui.ready.SpeedClickListener
import app.fitness.workout.core.ui.ready.SpeedEnabledInitializer
import app.fitness.workout.core.ui.ready.SubTitleClickListener

import unnamed.FeedbackClickListener

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

/**
 * Shares views and timer state (readyCountDownView, sharedData, totalSeconds, remainingSeconds)
 * with BaseReadyFragment; the two lateinit fields below are set only in bindViews, so it must run
 * before any method that touches them.
 */
class MyReadyFragment:BaseReadyFragment() {

    /**
     * ProcessIds and ViewIds are both aliases of this app's R.id. The base-class views use
     * nullable casts, but exerciseVideoView and progressBar use non-null casts, so a layout
     * without action_video or ready_progress_bar throws here.
     */
    override fun bindViews() {
        readyCountDownView=findViewOrNull(ProcessIds.ready_countdown_view) as CountDownView?
        ivAction=findViewOrNull(ProcessIds.ready_iv_action) as ImageView?
        tvTitle=findViewOrNull(ProcessIds.ready_tv_title) as TextView?
        subTitleTv=findViewOrNull(ProcessIds.ready_tv_sub_title) as TextView?
        fabNext=findViewOrNull(ProcessIds.ready_fab_next) as FloatingActionButton?
        fabPause=findViewOrNull(ProcessIds.ready_fab_pause) as FloatingActionButton?
        tvSkip=findViewOrNull(ProcessIds.ready_tv_skip)
        btnBack=findViewOrNull(ProcessIds.ready_btn_back)
        ivVideo=findViewOrNull(ProcessIds.ready_iv_video)
        ivSound=findViewOrNull(ProcessIds.ready_iv_sound)
        ivHelp=findViewOrNull(ProcessIds.ready_iv_help)
        mainContainer=findViewOrNull(ProcessIds.ready_main_container) as ViewGroup?
        exerciseVideoView=findViewOrNull(R.id.action_video) as ExercisePlayView
        progressBar=findViewOrNull(R.id.ready_progress_bar) as ProgressBar
    }
    lateinit var exerciseVideoView:ExercisePlayView
    lateinit var progressBar:ProgressBar
    /**
     * Only landscape and portrait pick an icon; any other orientation value keeps the current
     * image, but the click listener is attached in every case.
     */
    fun updateRotateIcon() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<ImageView>(ViewIds.action_iv_rotate)
                .setImageResource(R.drawable.icon_exe_screen_a)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<ImageView>(ViewIds.action_iv_rotate)
                .setImageResource(R.drawable.icon_exe_screen_b)
        }
        requireView().findViewById<ImageView>(ViewIds.action_iv_rotate)
            .setOnClickListener(RotateClickListener(this))
    }
    /**
     * Returns early when the fragment is detached or has no countdown view, which also keeps the
     * activity!! calls below from throwing. CountDownSetupRunnable is posted to mainContainer, so
     * it runs on the view's message queue after this method returns.
     */
    override fun setupCountDownView() {
        if (!isAdded||readyCountDownView==null){
            return
        }
        if (isAdded) {

            readyCountDownView?.let {
                it.setProgressDirection(getProgressDirection()) // 进度条的滚动方向

                it.setOnCountdownEndListener(CountdownEndListener(this))

                it.setSpeed(totalSeconds)
                // density converts dp to pixels: on a 3.0 density screen 4f * scale gives 12 px.
                val scale = resources.displayMetrics.density
                it.setProgressLineWidth(4f * scale)
                it.setShowProgressDot(false) // 是否显示滚动点

            }
        }
        val scale = resources.displayMetrics.density
        // This call comes after the one inside the block, so the width the view keeps is 8 dp, for
        // example 16 px at density 2.0.
        readyCountDownView?.setProgressLineWidth( 8 * scale)
        readyCountDownView?.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_eee))
        readyCountDownView?.setColor(ContextCompat.getColor(activity!!, R.color.colorAccent))

        readyCountDownView?.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        readyCountDownView?.setTextSize(resources.getDimension(R.dimen.ready_count_down_text_size))
        readyCountDownView?.setFontId(R.font.lato_regular)
        val gradientStart = ContextCompat.getColor(activity!!, R.color.gradient_start)
        val gradientEnd = ContextCompat.getColor(activity!!, R.color.gradient_end)
        readyCountDownView?.setGradientColor(gradientStart,  // 圆环渐变色开始色值
            gradientEnd) // 圆环渐变色结束色值

        mainContainer.post(CountDownSetupRunnable(this))
    }

    /**
     * Does nothing without an active timer. For a 10 second countdown stopped with 3 seconds left,
     * progress is set to 7. isStopped is set before the timer stops, and sharedData.isPaused is
     * cleared only after the finish event is posted.
     */
    override fun finishCountDown() {
        if (hasTimer()){
            sharedData.setProgress((totalSeconds-remainingSeconds))
            isStopped=true
            stopTimer()
            EventBus.getDefault().post(CountDownFinishedEvent())
            sharedData.isPaused=false
        }
    }
    /**
     * Width and layout-params width and height all get the same dimension, so the countdown is
     * square at the ready_count_down_size dimension.
     */
    override fun adjustProgressSize() {
        if (!isAdded){
            return
        }
        val minWidth = resources.getDimensionPixelSize(R.dimen.ready_count_down_size) // 在此设置进度条的默认尺寸
        readyCountDownView.setWidth(minWidth)
        readyCountDownView.getLayoutParams().width = minWidth
        readyCountDownView.getLayoutParams().height = minWidth
    }
    /**
     * The subtitle is the exercise name followed by a question-mark icon, and tapping it goes to
     * SubTitleClickListener.
     */
    override fun setSubTitle() {
        // Converts 22 dp to pixels so the icon bounds match the text scale on every density.
        val iconSize = DimenUtils.dpToPx(activity, 22.0f)
        val drawable = resources.getDrawable(R.drawable.icon_exe_question)
        drawable.setBounds(0, 0, iconSize, iconSize)
        val iconSpan = IconSpan(drawable)

        val sb = StringBuilder()
        sb.append(sharedData.currentInfo.name)
        sb.append("  ")
        val length = sb.length
        val spannableString = SpannableString(sb.toString())
        // Two spaces are appended and the span covers only the last one, so the first stays as a
        // gap. For the name "Squat" the text is 7 characters and the icon replaces index 6.
        spannableString.setSpan(iconSpan, length - 1, length, 1)

        subTitleTv.text = spannableString

        subTitleTv.setOnClickListener(SubTitleClickListener(this))
    }
    /**
     * Returns the screen to its running state after the dislike flow: exit state cleared, video
     * resumed, dialog fragment removed, then a confirmation snackbar.
     */
    fun dismissDislikeFeedback() {

        setExitState(false)
        exerciseVideoView.resume()

        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val prev = fm.findFragmentByTag("DislikeFragment")
        if (prev != null) {
            transaction.remove(prev)
            // Allowing state loss lets the removal go through even if the fragment's state was
            // already saved.
            transaction.commitAllowingStateLoss()
        }

        // The feedback string is formatted with an empty argument.
        ActivityUtils.showSnackbar(
            activity, view?.findViewById<ConstraintLayout>(ViewIds.ready_main_container),
            this.getString(R.string.toast_feedback_text, "")
        )
    }
    /**
     * Stops the timer first so the countdown stays still while the quit dialog is open; the dialog
     * is shown only when the host is an ExerciseActivity.
     */
    override fun showExitDialog() {
        stopTimer()

        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).showQuitDialog()
        }
    }
    /**
     * Current video speed factor; 1.0f is normal speed and selects the default speed icon.
     */
    private var playSpeed = 1.0f
    /**
     * Matched against incoming results in onActivityResult; results with any other code are
     * ignored.
     */
    private val requestCode=1001
    override fun setupViews() {
        super.setupViews()
        ActionState.state = 0
        val actionId: Int = sharedData.actionInfo.actionId

        // Uses the speed saved for this action so a downloaded video starts at that speed.
        exerciseVideoView.downloadIfMissing(
            actionId,
            VideoSpeedHelper.getSpeed(
                actionId
            )
        )
        progressBar.post(ProgressBarPostRunnable(this))

        requireView().findViewById<ImageView>(ViewIds.action_iv_more)
            .setOnClickListener(MoreClickListener(this))

        // 更新喜欢或不喜欢状态样式
        try {
            // Inside try so a failure in LikeAndDislikeHelper or a missing view only prints a
            // stack trace, and setup goes on with cutout and rotate handling.
            updateLikeIcons()
            // FeedbackClickListener gets 0 for the dislike icon and 1 for the like icon.
            requireView().findViewById<ImageView>(ViewIds.action_iv_dislike)?.setOnClickListener(FeedbackClickListener(0,this))
            requireView().findViewById<ImageView>(ViewIds.action_iv_like)?.setOnClickListener(FeedbackClickListener(1,this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 根据刘海屏设置布局位置
        applyDisplayCutout()
        // 设置横竖屏按钮图标
        updateRotateIcon()

        // The check is short-circuited, so speedEnabled's lazy initializer runs only when a timer
        // exists.
        if (hasTimer() && speedEnabled) {

            this.playSpeed = VideoSpeedHelper.getSpeed(sharedData.actionInfo.actionId)
            exerciseVideoView.setPlaySpeed(this.playSpeed)

            // The speed controls become visible only on API 23 and up, while the click listener is
            // attached on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<View>(ViewIds.view_speed_bg).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.view_speed_icon_bg).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.iv_speed).visibility = View.VISIBLE
            }

            requireView().findViewById<View>(ViewIds.view_speed_bg)
                .setOnClickListener(SpeedClickListener(this))

            updateSpeedIcon()
        }
    }
    private val layoutHelper=LayoutHelper()

    /**
     * Only on API 28 and up; posting to the decor view defers DecorPostRunnable until the window's
     * view is ready to be measured.
     */
    fun applyDisplayCutout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity!!.window.decorView
            decorView.post(DecorPostRunnable(this,decorView))
        }
    }
    /**
     * Status 0 sets like_g and dislike_g, 1 sets like_o and dislike_g, and 2 sets like_g and
     * dislike_o. A null or any other status leaves both icons unchanged.
     */
    fun updateLikeIcons(){
        val likeStatus: Int? = LikeAndDislikeHelper.getLikeStatus(
            sharedData.actionInfo.actionId
        )
        if (likeStatus == null || likeStatus != 0) {
            if (likeStatus == null || likeStatus != 1) {
                if (likeStatus != null && likeStatus == 2) {
                    requireView().findViewById<ImageView>(ViewIds.action_iv_like)
                        .setImageResource(R.drawable.icon_exe_like_g)
                    val ivDislike =
                        requireView().findViewById<View>(ViewIds.action_iv_dislike) as ImageView?
                    ivDislike?.setImageResource(R.drawable.icon_exe_dislike_o)
                }
            } else {
                requireView().findViewById<ImageView>(ViewIds.action_iv_like)
                    .setImageResource(R.drawable.icon_exe_like_o)
                val ivDislike =
                    requireView().findViewById<View>(ViewIds.action_iv_dislike) as ImageView?
                ivDislike?.setImageResource(R.drawable.icon_exe_dislike_g)
            }
        } else {
            requireView().findViewById<ImageView>(ViewIds.action_iv_like)
                .setImageResource(R.drawable.icon_exe_like_g)
            val ivDislike = requireView().findViewById<View>(ViewIds.action_iv_dislike) as ImageView?
            ivDislike?.setImageResource(R.drawable.icon_exe_dislike_g)
        }
    }
    /**
     * Evaluated once, on first read, by SpeedEnabledInitializer with this fragment; later reads
     * reuse that value.
     */
    private val speedEnabled:Boolean by lazy(SpeedEnabledInitializer(this))

    /**
     * Builds the presenter from the same sharedData the fragment uses for progress and action
     * info.
     */
    override fun createPresenter(): ProgressProvider {
        return ProgressProviderImpl(sharedData)
    }

    /**
     * Takes the new speed from the RESULT_ARG_SPEED extra. Bundle.getFloat returns 0f when the key
     * is absent, which plays at 0f and falls through to the default icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                playSpeed = extras.getFloat("RESULT_ARG_SPEED")
                exerciseVideoView.setPlaySpeed(playSpeed)
                updateSpeedIcon()
            }
        }
    }
    /**
     * Float equality picks the icon, so only exact tenths from 0.5 to 1.5 get their own drawable;
     * for example 1.25f falls to else and shows the 1.0 icon.
     */
    fun updateSpeedIcon(){
        val speedRes: Int = when (playSpeed) {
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
        requireView().findViewById<ImageView>(ViewIds.iv_speed).setImageResource(speedRes)

    }




    /**
     * The layout work runs only while attached. The video is reposted only when state equals
     * stateResumed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAdded){
            val mainContainer=requireView().findViewById<ConstraintLayout>(ViewIds.ready_main_container)
            // The layout helper is reset before the ConstraintSet is applied and attached again
            // afterwards, so it works on the rebuilt constraints.
            layoutHelper.reset(mainContainer)
            val tvSkip=this.tvSkip as TextView
            // Any orientation other than landscape, including undefined, takes the portrait
            // branch: skip shows only an icon and the subtitle is centred.
            if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
                // 横屏
                val clone=ConstraintSet()
                // Both branches reapply the constraints of wp_fragment_ready, so the resource
                // system's current configuration decides which variant is loaded.
                clone.clone(activity,R.layout.wp_fragment_ready)
                clone.applyTo(this.mainContainer as ConstraintLayout)
                tvSkip.text=getString(R.string.skip)
                tvSkip.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.drawable.icon_exe_skip), null);
                val tvSubTitle=requireView().findViewById<AppCompatTextView>(ViewIds.ready_tv_sub_title)
                tvSubTitle.gravity = Gravity.LEFT
            }else{
                // 竖屏
                val clone=ConstraintSet()
                clone.clone(activity,R.layout.wp_fragment_ready)
                clone.applyTo(this.mainContainer as ConstraintLayout)
                val drawable=ContextCompat.getDrawable(activity!!,R.drawable.icon_exe_skipready)
                tvSkip.text = ""
                tvSkip.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                val tvSubTitle=requireView().findViewById<AppCompatTextView>(ViewIds.ready_tv_sub_title)
                tvSubTitle.gravity = Gravity.CENTER
            }
            // 根据刘海屏设置布局位置
            applyDisplayCutout()
            layoutHelper.attach(requireView().findViewById<ConstraintLayout>(ViewIds.ready_main_container))
            // 设置横竖屏按钮图标
            updateRotateIcon()
        }
        if (state!=stateResumed){
            return
        }else{
            try{
                // Posted to the video view so PostResumeRunnable runs after the rebuilt layout;
                // exceptions are only printed.
                exerciseVideoView.post(PostResumeRunnable(this))
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the video view when the fragment is destroyed.
        exerciseVideoView.resetView()
    }

    override fun onPause() {
        super.onPause()
        // Video pauses in both onPause and onStop, so it is stopped whichever of the two runs.
        exerciseVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // When the state is stateExit the video stays paused on return to the foreground.
        if (state== stateExit){
            return
        }
        exerciseVideoView.resume()
    }
    override fun onStop() {
        super.onStop()
        exerciseVideoView.pause()
    }
    /**
     * Empty override, so this fragment adds no status-bar padding to the container.
     */
    override fun applyStatusBarPadding(containerLy: ViewGroup) {
    }
    /**
     * Called on the main thread. PauseEvent enters exit state and pauses the video, FinishEvent2
     * leaves it and resumes, and other BaseEvent types are ignored, as are all events while
     * detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: BaseEvent) {
        if (!isAdded) {
            return
        }

        if (event is PauseEvent) {

            setExitState(true)

            exerciseVideoView.pause()
        } else if (event is FinishEvent2) {

            setExitState(false)

            exerciseVideoView.resume()
        }
    }


}
