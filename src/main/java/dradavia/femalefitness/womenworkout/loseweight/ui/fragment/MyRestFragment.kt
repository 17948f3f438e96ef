/*
 * Runs the rest countdown screen of a workout. bindViews fills the base class's view fields, then
 * setupViews wires the click listeners, loads the current exercise image, shows a native ad and
 * draws the first countdown label. TimerEvent posts then redraw that label through onTimerEvent.
 * The rest length is the previous action's rest value plus a config adjustment, never below 10
 * seconds. addRestTime hands a new target to restHandler once per setup, and skipRest records the
 * elapsed rest and posts SkipRestEvent. onConfigurationChanged restyles the layout for the new
 * orientation, and findCachedViewById keeps looked-up views in viewCache until onDestroyView.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.workout.process.event.FinishEvent2
import com.workout.process.event.PauseEvent
import com.workout.process.event.BaseEvent
import com.workout.process.event.SkipRestEvent
import com.workout.process.event.TimerEvent
import dradavia.femalefitness.womenworkout.loseweight.R.id as ActionIds
import app.workout.WorkoutSession as SharedData
import app.speaker.BaseSpeaker as ProgressProvider
import app.support.WorkoutTitles
import analytics.EventLogger as Analytics
import com.app.config.data.store.AppConfig
import app.support.base.utils.ui.ActivityUtils

import androidx.lifecycle.data.vo.ActionListVo
import com.cylalor.workoutprocesslib.ui.BaseRestFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.ads.NativeAdCache as ActionManager
import app.fitness.workout.core.ui.state.ActionState
import workout.app.core.base.ui.rest.RestHandler
import workout.app.core.base.ui.rest.ViewBottomClick
import workout.app.core.base.ui.rest.DecorViewRunnable
import workout.app.core.base.ui.rest.SkipClickListener
import workout.app.core.base.ui.rest.ProgressBarRunnable
import workout.app.core.base.ui.rest.ActionCallback
import workout.app.core.base.ui.rest.AdLayoutRunnable
import workout.app.core.base.ui.rest.BottomCardRunnable
import app.guide.WorkoutReminder as RestProgressProvider
import app.fitness.workout.core.helper.LayoutHelper as ConstraintAnimator
import com.common.util.android.ui.helper.DimenUtils as TimeFormatter
import workout.app.core.base.utils.WorkoutUtils
import app.fitness.workout.core.span.IconSpan
import dradavia.femalefitness.womenworkout.loseweight.R.id as ViewIds

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

class MyRestFragment : BaseRestFragment() {
    lateinit var bottomCard: View
    lateinit var countDownTv: TextView
    lateinit var exerciseVideoView: ImageView

    /**
     * Lets addRestTime add time only once per screen: addRestTime sets it, and only setupViews
     * clears it again.
     */
    var addTimeInProgress = false
    var mainAnimation = ConstraintAnimator()
    /**
     * Bound to the main looper, so the messages addRestTime sends are handled on the UI thread.
     */
    val restHandler = RestHandler(this@MyRestFragment, Looper.getMainLooper())
    /**
     * Added to the remaining seconds on each add-time click, so 12 seconds left becomes a target
     * of 32.
     */
    val addTimeSeconds = 20

    // Views looked up by id, cleared in onDestroyView
    var viewCache: HashMap<Int, View?>? = null

    /**
     * The first twelve lookups go to base-class fields. The last three are cast to non-null types,
     * so a layout without one of those ids throws here instead of leaving a null.
     */
    override fun bindViews() {
        countDownView = findViewOrNull(ActionIds.rest_countdown_view)
        actionImage = findViewOrNull(ActionIds.rest_iv_action)
        skipButton = findViewOrNull(ActionIds.rest_btn_skip)
        mainContainer = findViewOrNull(ActionIds.rest_main_container)
        nativeAdLayout = findViewOrNull(ActionIds.rest_native_ad_layout)
        progressBar = findViewOrNull(ActionIds.rest_progress_bar)
        controlsContainer = findViewOrNull(ActionIds.rest_progress_bg_layout)
        actionNameView = findViewOrNull(ActionIds.rest_tv_action_name)
        bottomLayout = findViewOrNull(ActionIds.rest_ly_bottom)
        addTimeView = findViewOrNull(ActionIds.rest_tv_add_time)
        actionCountView = findViewOrNull(ActionIds.rest_tv_action_count)
        nextView = findViewOrNull(ActionIds.rest_tv_next)
        countDownTv = findViewOrNull<View>(R.id.tv_countdown) as TextView
        bottomCard = findViewOrNull<View>(R.id.card_bottom) as View
        exerciseVideoView = findViewOrNull<View>(R.id.exercise_video) as ImageView
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_rest
    }

    override fun setupViews() {
        super.setupViews()
        ActionState.currentPage = 2
        addTimeInProgress = false
        if (isAdded) {
            // Posted so the runnable runs after the card has been laid out, and only while the
            // fragment is attached.
            bottomCard.post(BottomCardRunnable(this))
        }
        setupActionNameWithIcon()
        updateCountDown()
        // The bottom layout's own listener is removed, and the overlay view_bottom_click takes the
        // clicks instead.
        bottomLayout.setOnClickListener(null)
        findCachedViewById(ViewIds.view_bottom_click)!!.setOnClickListener(ViewBottomClick.INSTANCE)
        // The ad layout is adjusted only when the cache reports that it showed an ad. The listener
        // on the next line is set either way.
        if (ActionManager.getInstance().show(activity, nativeAdLayout)) {
            updateAdLayout()
        }
        ActionManager.getInstance().listener = ActionCallback(this)
        applyDisplayCutout()
        skipButton?.setOnClickListener(SkipClickListener(this))
        // The image is keyed by the current action's id. DiskCacheStrategy.DATA makes Glide cache
        // the unmodified source data on disk.
        ActivityUtils.loadImage(activity, ActivityUtils.actionImage(sharedData.currentActionListVo.actionId)).diskCacheStrategy(DiskCacheStrategy.DATA).into(exerciseVideoView)
    }

    override fun showExitDialog() {
        // The timer stops before the dialog, even when the host is not an ExerciseActivity and no
        // dialog appears.
        stopTimer()
        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).showQuitDialog()
        }
    }

    override fun createActionProgressHelper(): ProgressProvider {
        return RestProgressProvider(sharedData)
    }

    /**
     * Starts from 30 and uses the previous action's rest only when the current index is in range
     * and at least 1, and that rest is non-zero. At index 0 the default stays.
     */
    override fun getRestTimeOfPreviousAction(): Int {
        var previousRestTime = 30
        if (isAdded && isDataReady) {
            val actionListVoList = sharedData.actionList
            val currentActionIndex = sharedData.currentIndex
            val previousActionIndex = currentActionIndex - 1
            if (currentActionIndex >= 0 && currentActionIndex < actionListVoList.size && previousActionIndex >= 0) {
                (actionListVoList[previousActionIndex] as ActionListVo?)?.rest?.takeIf {
                    it != 0
                }?.let {
                    previousRestTime = it
                }
            }
        }
        // Example: a previous rest of 0 keeps 30, and an adjustment of -25 gives 5, which is
        // raised to the floor of 10.
        return (AppConfig.config.restAdjustment + previousRestTime).takeIf { it >= 10 }
            ?: 10
    }

    override fun addRestTime() {
        // A repeated click after the first is ignored until setupViews runs again.
        if (addTimeInProgress) return
        addTimeInProgress = true
        setExitState(true)
        val message = restHandler.obtainMessage()
        // The handler gets the new target total in obj, not the 20-second increment.
        message.obj = restSeconds + addTimeSeconds
        restHandler.sendMessage(message)
        // The analytics event needs an attached fragment and a non-null activity. If workoutInfo
        // fails, it is logged with an empty string.
        if (isAdded) {
            val activity = activity
            val info = workoutInfo()
            if (activity != null) {
                Analytics.logEvent(activity, "exe_rest_click_add", info)
            }
        }
    }

    /**
     * Does nothing until isDataReady is true.
     */
    override fun skipRest() {
        if (isDataReady) {
            // Records the rest actually taken: with a total of 30 and 12 left, 18 is stored.
            sharedData.setRestTime(restTotalSeconds - restSeconds)
            skipped = true
            // Only written when the fragment has an arguments bundle.
            arguments?.putInt("switch_direction", 0)
            EventBus.getDefault().post(SkipRestEvent())
            // Cleared only after SkipRestEvent has been posted.
            sharedData.restActive = false
        }
    }

    override fun showAddTimeButton() {
        addTimeView.visibility = View.VISIBLE
        // The fragment itself handles the add-time click, which leads to addRestTime.
        addTimeView.setOnClickListener(this)
    }

    /**
     * Builds a key like "K_1->3 ->A": the workout's id key, a 1-based round suffix only for
     * multi-round workouts, the 1-based action index and the action id. Any exception, including a
     * host that is not an ExerciseActivity, gives "".
     */
    fun workoutInfo(): String {
        try {
            val stringBuilder = StringBuilder()
            val workoutVo = sharedData.workoutVo
            val workoutId = workoutVo.workoutId
            var currentRound = (activity as ExerciseActivity).getCurrentRound()
            var workoutWithActionId = WorkoutTitles.getIdKey(workoutId)
            if (WorkoutUtils.hasMultipleRounds(workoutId)) {
                // The pre-increment adds one to the round before it is appended, so round 0 gives
                // "_1".
                workoutWithActionId += "_" + (++currentRound)
            }
            return stringBuilder.append(workoutWithActionId)
                .append("->")
                .append(sharedData.currentIndex + 1)
                .append(" ->")
                .append(sharedData.currentAction.actionId)
                .toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun applyDisplayCutout() {
        // API 28 is where display cutouts became available. The runnable is posted on the decor
        // view so it runs once the window is attached. activity!! throws if the fragment is
        // detached.
        if (Build.VERSION.SDK_INT >= 28) {
            val decorView = activity!!.window.decorView
            decorView.post(DecorViewRunnable(this, decorView))
        }
    }

    fun setupActionNameWithIcon() {
        if (!isAdded) {
            return
        }
        // Returns quietly when detached, because the resources below need a host.
        val activity = activity ?: return
        val iconSize = ActivityUtils.dpToPx(activity, 17.0f)
        var drawable: Drawable = resources.getDrawable(R.drawable.icon_exe_question)
        // Orientation 2 is landscape, where the white icon is used against the darker styling.
        if (resources.configuration.orientation == 2) {
            drawable = resources.getDrawable(R.drawable.icon_exe_question_white)
        }
        drawable.setBounds(0, 0, iconSize, iconSize)
        val span = IconSpan(drawable)
        // For the name "Squat" the string is "Squat  ", 7 characters long, so the icon spans index
        // 6 to 7 and one space stays as a gap.
        val str = "${sharedData.actionInfo().name}  "
        val length = str.length
        val spannableString = SpannableString(str)
        // The icon replaces the last of the two trailing spaces
        spannableString.setSpan(span, length - 1, length, 1)
        actionNameView.text = spannableString
    }

    fun updateAdLayout() {
        if (!isAdded) return

        val orientation = resources.configuration.orientation
        // The placeholder is only made visible here. onConfigurationChanged hides it first, so
        // portrait leaves it gone.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findCachedViewById(ViewIds.ad_place_holder)!!.visibility = View.VISIBLE
        }
        // The orientation is captured now and passed to the runnable, which runs after the next
        // layout pass.
        nativeAdLayout.post(AdLayoutRunnable(this@MyRestFragment, orientation))
    }

    fun updateCountDown() {
        // Called at setup and after each timer event, so the label follows restSeconds.
        countDownTv.text = TimeFormatter.format(restSeconds)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) return

        // INVISIBLE keeps the ad's space during the transition. updateAdLayout repositions it
        // afterwards.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nativeAdLayout.visibility = View.INVISIBLE
        }
        // record must capture mainContainer before any constraint set is applied, and animate runs after
        // all of them. Keep every layout change between the two calls.
        mainAnimation.record(mainContainer)

        // Both branches re-apply the same two constraint sets. They differ only in text colours
        // and sizes, fonts, bottom background and progress drawable.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findCachedViewById(ViewIds.ad_place_holder)!!.visibility = View.GONE
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(activity, R.layout.layout_rest_bottom)
                constraintSet.applyTo(bottomLayout as ConstraintLayout)
            }
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(activity, R.layout.wp_fragment_rest)
                constraintSet.applyTo(mainContainer)
            }
            (findCachedViewById(ViewIds.tv_next) as TextView).setTextColor(resources.getColor(R.color.white))
            (findCachedViewById(ViewIds.rest_tv_next) as TextView).setTextColor(resources.getColor(R.color.white))
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView)
                .setTextColor(resources.getColor(R.color.white))
            (findCachedViewById(ViewIds.rest_tv_action_count) as TextView).setTextColor(resources.getColor(R.color.white))
            (findCachedViewById(ViewIds.tv_next) as TextView).setTextSize(2, 20f)
            (findCachedViewById(ViewIds.rest_tv_next) as TextView).setTextSize(2, 20f)
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView)
                .setTextSize(
                    0,
                    resources.getDimensionPixelSize(R.dimen.rest_bottom_title_size_hor).toFloat()
                )
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView)
                .requestLayout()
            (findCachedViewById(ViewIds.rest_tv_action_count) as TextView).setTextSize(2, 20f)
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView).typeface =
                ResourcesCompat.getFont(activity!!, R.font.lato_black)
            (findCachedViewById(ViewIds.rest_ly_bottom) as ConstraintLayout).setBackgroundColor(resources.getColor(R.color.no_color))
            // Rebuilt so the question icon switches to the white version for landscape.
            setupActionNameWithIcon()
            (findCachedViewById(ViewIds.rest_progress_bar) as ProgressBar).progressDrawable =
                ContextCompat.getDrawable(activity!!, R.drawable.progressbar_do_action_white)
        } else {
            findCachedViewById(ViewIds.ad_place_holder)!!.visibility = View.GONE
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(activity, R.layout.layout_rest_bottom)
                constraintSet.applyTo(bottomLayout as ConstraintLayout)
            }
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(activity, R.layout.wp_fragment_rest)
                constraintSet.applyTo(mainContainer)
            }
            (findCachedViewById(ViewIds.tv_next) as TextView).setTextColor(resources.getColor(R.color.gray_888))
            (findCachedViewById(ViewIds.rest_tv_next) as TextView).setTextColor(resources.getColor(R.color.colorAccentDark))
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView)
                .setTextColor(resources.getColor(R.color.black))
            (findCachedViewById(ViewIds.rest_tv_action_count) as TextView).setTextColor(resources.getColor(R.color.gray_888))
            (findCachedViewById(ViewIds.tv_next) as TextView).setTextSize(2, 16f)
            (findCachedViewById(ViewIds.rest_tv_next) as TextView).setTextSize(2, 16f)
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView).setTextSize(
                0,
                resources.getDimensionPixelSize(R.dimen.rest_bottom_title_size).toFloat()
            )
            (findCachedViewById(ViewIds.rest_tv_action_count) as TextView).setTextSize(2, 16f)
            (findCachedViewById(ViewIds.rest_tv_action_name) as AppCompatTextView).typeface =
                Typeface.create(ResourcesCompat.getFont(activity!!, R.font.lato_regular), 1)
            (findCachedViewById(ViewIds.rest_ly_bottom) as ConstraintLayout).setBackgroundColor(resources.getColor(R.color.white))
            // Rebuilt so the dark question icon returns in portrait.
            setupActionNameWithIcon()
            (findCachedViewById(ViewIds.rest_progress_bar) as ProgressBar).progressDrawable =
                ContextCompat.getDrawable(activity!!, R.drawable.progressbar_do_action)
        }
        // Runs after the placeholder was set to GONE above, so landscape turns it visible again.
        updateAdLayout()
        mainAnimation.animate(mainContainer)
        // Cutout handling is posted again because the window's insets change with orientation.
        applyDisplayCutout()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the cache stops views of the destroyed hierarchy from being returned once a new
        // view is created.
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * No next-action text is supplied to the base class.
     */
    override fun getNextText(): String = ""

    override fun onStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(baseEvent: BaseEvent) {
        // Only PauseEvent and FinishEvent2 change the exit state. Other BaseEvent types pass
        // through with no effect.
        when (baseEvent) {
            is PauseEvent -> setExitState(true)
            is FinishEvent2 -> setExitState(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent?) {
        super.onTimerEvent(event)
        updateCountDown()
    }

    override fun setupProgressBar(progressBar: ProgressBar?, group: ViewGroup?) {
        // Posted so the runnable sees the bar after layout. The group argument is not used.
        progressBar?.post(ProgressBarRunnable(this@MyRestFragment, progressBar))
    }

    /**
     * Left empty so no status-bar padding is added to the container.
     */
    override fun applyStatusBarPadding(containerLy: ViewGroup) {}

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Creates the map on first use. Before onCreateView or after onDestroyView there is no root
     * view, so it returns null and caches nothing.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing id stores null, so the lookup repeats on every later call rather than being
        // remembered.
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
