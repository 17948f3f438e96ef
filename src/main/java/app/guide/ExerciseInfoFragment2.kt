/*
 * Shows an exercise's details as a panel over the workout screen, with a two-page pager for a
 * preview page that holds the exercise player and an info page, linked to a tab strip. initViews
 * inflates both pages and binds the fields, initData reads the current exercise from workoutData,
 * and onViewCreated starts playback, fills the repeat or duration label, wires the pager and tabs,
 * and logs an analytics event. Dismissal is a small state machine in animationState: onResumeState
 * starts animateOut from STATE_NONE, the slide-out sets STATE_DISMISSED when it ends, and
 * onResumeState is called again to navigate away. The player is paused on pause and stop, resumed
 * only when showVideo is 0, and released on destroy.
 */
package app.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.google.android.material.tabs.TabLayout
import app.challenge.ready.AnimationRunnable
import app.plan.ClickRouter
import app.events.PlanTypes as WorkoutChecks
import common.display.dimen.ext.android.utils.DimenUtils as ViewSizes
import navigation.ExerciseNavigator
import app.fitness.workout.core.ui.state.ActionState as LevelConfig
import exerciseinfo.BaseFragment
import app.support.WorkoutTitles as WorkoutLabels
import app.listeners3.InfoLayoutTask
import app.strings.StringDecoder as StringCipher
import app.support.TabConfig as SupportConfig
import analytics.EventLogger
import app.listeners.AppUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity

class ExerciseInfoFragment2 : BaseFragment() {

    /**
     * States of the dismissal animation. STATE_ANIMATING keeps onResumeState from restarting or
     * navigating while the panel is still sliding out.
     */
    companion object {
        const val STATE_NONE = 0
        const val STATE_ANIMATING = 1
        const val STATE_DISMISSED = 2
    }

    lateinit var tvBack: TextView
    lateinit var videoMainContainer: ConstraintLayout
    lateinit var repeatTextView: TextView
    lateinit var repeatTitleView: TextView
    lateinit var exercisePlayView: ExercisePlayView
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var backgroundView: View
    lateinit var mainDetailView: View
    lateinit var infoView: View
    lateinit var previewView: View
    /**
     * Child visibilities of videoMainContainer keyed by view id, filled in onConfigurationChanged.
     * It is never cleared, so a later change overwrites entries for the same id and keeps entries
     * for ids that are gone.
     */
    var savedVisibilities = mutableMapOf<Int, Int>()
    var animationState = STATE_NONE

    /**
     * Page order matters: index 0 is the preview page and index 1 the info page, matching
     * getPageTitle and the adapter's position lookups.
     */
    val pageViews: MutableList<View> = java.util.ArrayList()
    val pagerAdapter: InfoPagerAdapter = InfoPagerAdapter()

    /**
     * Each page is a plain View from pageViews, and instantiateItem returns that same View as the
     * page key, so isViewFromObject only has to compare the view with the key.
     */
    inner class InfoPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return pageViews.size //返回页卡的数量
        }

        override fun getPageTitle(position: Int): CharSequence {
            // getString needs an attached fragment, so a detached fragment gets an empty title
            // instead of an exception.
            if (!isAdded) {
                return ""
            }
            // Position 0 gets the preview title and every other position gets the detail title.
            return if (position == 0) {
                getString(R.string.preview)
            } else {
                getString(R.string.wp_detail)
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        // Removes by position, so pageViews must not be reordered while the pager holds these
        // pages.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val p = container as ViewPager
            p.removeView(pageViews[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val p = container as ViewPager
            p.addView(pageViews[position])
            return pageViews[position]
        }
    }

    override fun initViews() {
        val inflater = LayoutInflater.from(activity)
        // Both page layouts are inflated with no parent, because the pager adds them itself in
        // instantiateItem.
        val view = inflater.inflate(R.layout.layout_info_video, null)

        infoView = view
        previewView = inflater.inflate(R.layout.layout_info_preview, null)
        // The player lives on the preview page, so it exists even before that page is attached to
        // the pager.
        exercisePlayView = previewView.findViewById<View>(R.id.action_view) as ExercisePlayView
        webViewContainer = infoView.findViewById(R.id.info_webview_container)
        btnBack = findView(R.id.info_btn_back)
        actionNameView = findView(R.id.info_tv_action_name) as TextView
        alternationView = findView(R.id.info_tv_alternation) as TextView
        introduceView = findView(R.id.info_tv_introduce) as TextView
        nativeAdLayout = findView(R.id.info_native_ad_layout) as ViewGroup
        watchVideoButton = findView(R.id.info_btn_watch_video)
        infoMainContainer = findView(R.id.info_main_container) as ConstraintLayout
        repeatTitleView = findView(R.id.info_tv_repeat_title) as TextView
        repeatTextView = findView(R.id.info_tv_repeat) as TextView
        mainDetailView = findView(R.id.info_main_detail_container)
        // tvBack and btnBack are looked up by the same id, so they are one view.
        tvBack = findView(R.id.info_btn_back) as TextView
        tabLayout = findView(R.id.tabLayout) as TabLayout
        viewPager = findView(R.id.view_pager) as ViewPager
        // Same id as mainDetailView, so videoMainContainer and getDetailView() return one view.
        // onConfigurationChanged reads children through one name and applies constraints through
        // the other.
        videoMainContainer = findView(R.id.info_main_detail_container) as ConstraintLayout
        backgroundView = findView(R.id.view_bg)

        tvBack.text = getString(R.string.back)
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        videoMainContainer.setOnClickListener(ClickRouter(this, 2))
        updateInfoHeight()

        // Playback starts here only when showVideo is 0. onResume uses the same check before
        // resuming.
        if (showVideo == 0) {
            val playView = getPlayView()
            val actionId = workoutData.actionData.actionId
            playView.play(actionId, VideoSpeedHelper.getVideoSpeed(actionId))
        }
        if (isAdded) {
            // Timed exercises show a duration label with a decoded suffix after the time. Other
            // exercises show the plain count as repetitions.
            if (isTimeText) {
                repeatTitleView.text = getString(R.string.duration)
                repeatTextView.text = "${workoutData.actionData.time}${StringCipher.decode("", "")}"
            } else {
                repeatTitleView.text = getString(R.string.repetitions)
                repeatTextView.text = workoutData.actionData.time.toString()
            }
        }

        // Posting defers AnimationRunnable to a later pass of the main looper, after the view
        // setup below has run.
        Handler(Looper.getMainLooper()).post(AnimationRunnable(this, 1))
        // Reset so the next onResumeState starts the slide-out instead of navigating.
        animationState = STATE_NONE

        if (isAdded) {
            // Clearing first keeps exactly two pages if this runs again for the same fragment.
            pageViews.clear()
            pageViews.add(previewView)
            pageViews.add(infoView)
            viewPager.adapter = pagerAdapter
            viewPager.pageMargin = ViewSizes.dp(activity, 16f)
            viewPager.addOnPageChangeListener(PagerPageListener(this))
        }
        if (isAdded) {
            // Sets the shared corner radius before TabStyleListener is registered and the first
            // tab is selected.
            SupportConfig.cornerRadius = AppUtils.dpToPx(activity!!, 18f)
            tabLayout.addOnTabSelectedListener(TabStyleListener(this))
            val tab = tabLayout.getTabAt(0)
            tab?.select()
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tab
            // selected just before is replaced by the pager's current page.
            tabLayout.setupWithViewPager(viewPager)
            Handler(Looper.getMainLooper()).post(InfoLayoutTask(this, 1))
        }
        // The whole analytics block is wrapped so that any failure, such as the cast to
        // ExerciseActivity, is only printed and never breaks view creation.
        try {
            val hostActivity = activity
            val eventName = StringCipher.decode("", "")
            val builder = StringBuilder()
            val workoutId = workoutData.workoutVo.workoutId
            val day = (activity as ExerciseActivity).currentDay
            val workoutName = WorkoutLabels.nameOf(workoutId)
            // Workouts split into days also log the day number
            builder.append(if (WorkoutChecks.isMultiDay(workoutId)) "${workoutName}_${day + 1}" else workoutName)
                .append(StringCipher.decode("", "")).append(workoutData.currentIndex + 1)
                .append(StringCipher.decode("", ""))
                .append(workoutData.exerciseVo.id).append(StringCipher.decode("", ""))
            // Levels 0, 1 and 2 each add their own decoded suffix. Any other level adds nothing.
            val level = LevelConfig.level
            val label = builder.append(
                when (level) {
                    0 -> StringCipher.decode("", "")
                    1 -> StringCipher.decode("", "")
                    2 -> StringCipher.decode("", "")
                    else -> ""
                }
            ).toString()
            // The event is only logged while the fragment has a host activity.
            if (hostActivity != null) {
                EventLogger.logEvent(hostActivity, eventName, "item_id", label)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * STATE_DISMISSED navigates away and STATE_NONE starts the slide-out. STATE_ANIMATING does
     * nothing, so repeated calls during the animation have no effect.
     */
    override fun onResumeState() {
        val state = animationState
        if (state == STATE_DISMISSED) {
            ExerciseNavigator.navigate()
        } else if (state == STATE_NONE) {
            animateOut()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player for good. onPause and onStop only pause it.
        getPlayView().release()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        exerciseId = workoutData.getCurrentExercise().exerciseId
        val exercise = workoutData.getCurrentExercise()
        repeatInfo = workoutData.getCurrentAction()
        isTimeText = workoutData.isTimeAction()
        // hasLevel is null unless the exercise is a circuit breaker that is not timed. In that
        // case it holds the round label followed by half of repeatInfo.time.
        hasLevel = if (!exercise.isCircuitBreaker || isTimeText) {
            null
        } else {
            getString(R.string.round) + StringCipher.decode("", "") + repeatInfo.time / 2
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }

        // Saves each child's visibility first, because applying a ConstraintSet also sets the
        // visibility it cloned from the layout.
        val childCount = videoMainContainer.childCount
        for (i in 0 until childCount) {
            val childAt = videoMainContainer.getChildAt(i)
            savedVisibilities.put(childAt.id, childAt.visibility)
        }

        val constraintSet = ConstraintSet()
        // Reapplies the constraints of the detail layout, so that the resources for the new
        // configuration set the positions.
        constraintSet.clone(activity, R.layout.wp_fragment_info_detail)
        val constraintLayout = getDetailView() as ConstraintLayout
        constraintSet.applyTo(constraintLayout)

        for ((viewId, visibility) in savedVisibilities) {
            try {
                // A saved id with no matching view makes the lookup fail. Each entry is caught on
                // its own, so the remaining views are still restored.
                videoMainContainer.findViewById<View>(viewId).visibility = visibility
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Orientation may have changed, so the background height percent is recomputed.
        updateInfoHeight()
    }

    override fun onPause() {
        super.onPause()
        getPlayView().pause()
    }

    override fun onResume() {
        super.onResume()
        if (showVideo == 0) {
            getPlayView().resume()
        }
    }

    fun getPlayView(): ExercisePlayView {
        return exercisePlayView
    }

    fun getDetailView(): View {
        return mainDetailView
    }


    /**
     * Changes the background's percent height in place. Landscape uses 95 percent. Portrait treats
     * the resolved dialog_info_height dimension as a percentage, so a value resolving to 80 gives
     * 0.8.
     */
    fun updateInfoHeight() {
        val configuration: Configuration = getResources().getConfiguration()
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams: ConstraintLayout.LayoutParams =
                backgroundView.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintPercentHeight = 0.95f
        } else {
            val layoutParams: ConstraintLayout.LayoutParams =
                backgroundView.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintPercentHeight =
                getResources().getDimension(R.dimen.dialog_info_height) / 100.0f
        }
    }

    fun animateOut() {
        // A detached fragment has no views or activity to animate against.
        if (!isAdded) {
            return
        }
        // Set before the animations start, so a call to onResumeState during the slide does
        // nothing.
        animationState = STATE_ANIMATING

        // Over 300 ms, BackgroundAlphaListener receives values from 127 down to 0, in step with
        // the panel slide below.
        val animator = ValueAnimator.ofInt(127, 0)
        animator.duration = 300
        animator.addUpdateListener(BackgroundAlphaListener(this))
        animator.start()
        // Moves the detail view down by one full screen height, so it ends fully off screen.
        getDetailView().animate().translationY(ViewSizes.screenHeight(activity).toFloat())
            .setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // Marks the panel as dismissed, then calls onResumeState so it takes the
                    // navigate branch.
                    animationState = STATE_DISMISSED
                    onResumeState()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            }).start()
    }

    override fun onStop() {
        super.onStop()
        // Pauses again on stop, matching onPause, so the player stays paused while the fragment is
        // hidden.
        getPlayView().pause()
    }

    /**
     * Native ad setup and web view setup are left empty for this fragment.
     */
    override fun initNativeAd() {}

    override fun initWebView() {}
}
