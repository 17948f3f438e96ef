/*
 * Shows the info panel for the current exercise in the workout player: a two-page pager holding an
 * animation preview and a video demo, plus the exercise name, description and a duration or repeat
 * count. bindViews inflates the two page views and looks up widgets, loadActionData fills text and
 * media fields from sharedData and the arguments, and setupViews wires the pager, tab bar and
 * detail click handling and logs a show event. watchStatus records the active page (0 preview, 1
 * video) and decides whether the animation is downloaded and resumed. animState records whether
 * the detail panel is idle or sliding out, and onExitRequested branches on it.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.animation.ValueAnimator
import android.content.res.Configuration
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

import analytics.EventLogger as Analytics
import app.listeners.AppUtils as ActivityUtils
import common.display.dimen.ext.android.utils.DimenUtils
import app.support.WorkoutTitles as LazyFactory

import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.google.android.material.tabs.TabLayout
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment

import dradavia.femalefitness.womenworkout.loseweight.R
import app.fitness.workout.core.ui.state.ActionState
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import app.support.TabConfig
import app.events.PlanTypes as WorkoutUtils

class MyInfoFragment : BaseInfoFragment() {
    /**
     * animState takes one of these three values; only stateDefault and stateHiding are assigned in
     * this class.
     */
    private var stateDefault = 0
    private val stateHiding = 1
    val stateShowing = 2
    lateinit var detailView: View
    var animState = stateDefault
    /**
     * Child view id to visibility, filled in onConfigurationChanged before constraints are
     * reapplied and read back afterwards; entries are overwritten, never removed.
     */
    private var visibilityMap = mutableMapOf<Int, Int>()
    lateinit var videoView: View
    lateinit var previewView: View
    lateinit var animationView: ExercisePlayView
    lateinit var repeatTitleTv: TextView
    lateinit var repeatTv: TextView
    /**
     * Pager pages in fixed order: index 0 is the preview and index 1 the video, which getPageTitle
     * and onPageSelected both rely on.
     */
    private val pages = mutableListOf<View>()
    /**
     * setupViews and the lifecycle callbacks read these lateinit fields, so this has to run first
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun bindViews() {
        // Inflated with no parent because ViewPagerAdapter attaches these views to the pager
        // itself.
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)
        previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)
        animationView =
            previewView.findViewById<ExercisePlayView>(R.id.action_view)
        webviewContainer = videoView.findViewById(R.id.info_webview_container)
        btnBack = findViewById(R.id.info_btn_back)
        tvActionName = findViewById(R.id.info_tv_action_name) as TextView
        tvAlternation = findViewById(R.id.info_tv_alternation) as TextView
        tvIntroduce = findViewById(R.id.info_tv_introduce) as TextView
        nativeAdLayout = findViewById(R.id.info_native_ad_layout) as ViewGroup
        btnWatchVideo = findViewById(R.id.info_btn_watch_video)
        mainContainer = findViewById(R.id.info_main_container) as ConstraintLayout
        repeatTitleTv = findViewById(R.id.info_tv_repeat_title) as TextView
        repeatTv = findViewById(R.id.info_tv_repeat) as TextView
        detailView = findViewById(R.id.info_main_detail_container)
    }

    override fun setupViews() {
        super.setupViews()
        // Uses requireView, which throws if the fragment has no view yet.
        requireView().findViewById<View>(R.id.info_main_detail_container).setOnClickListener(DetailClickListener(this))

        updateViewBgHeight()

        // The animation is fetched only when the preview page starts active; on the video page it
        // is skipped here.
        if (watchStatus == 0) {
            val actionId: Int = sharedData.currentAction.actionId
            animationView.downloadIfMissing(actionId, VideoSpeedHelper.getSpeed(actionId))
        }
        if (isAdded) {
            // A time-based action shows seconds, e.g. time 30 gives "30 s"; otherwise the bare
            // repeat count, e.g. "12".
            if (isTimeBased) {
                repeatTitleTv.setText(activity!!.getString(R.string.duration))
                repeatTv.setText((sharedData.currentAction.time.toString() + " s"))
            } else {
                repeatTitleTv.setText(activity!!.getString(R.string.repeat))
                repeatTv.setText((sharedData.currentAction.time.toString() + ""))
            }
        }
        // Posted to the main looper so AfterInfoRunnable runs after the current setup pass
        // finishes.
        Handler(Looper.getMainLooper()).post(AfterInfoRunnable(this))
        animState = stateDefault

        if (isAdded) {
            // Cleared first so a second setupViews call does not add the two pages again.
            pages.clear()
            pages.add(previewView)
            pages.add(videoView)
            requireView().findViewById<ViewPager>(R.id.view_pager)
                .adapter = pagerAdapter
            requireView().findViewById<ViewPager>(R.id.view_pager)
                .pageMargin = DimenUtils.dp2px(activity, 16f)
            requireView().findViewById<ViewPager>(R.id.view_pager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Position 0 returns to the preview and stops webviewHelper playback; any
                    // other position is the video page.
                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            // preview

                            watchStatus = 0
                            showWatchVideoState()
                            webviewHelper?.stop()
                        } else {
                            //video

                            //---------埋点--------
                            try {
                                val currentActivity = activity
                                val workoutId = sharedData.workoutVo.workoutId
                                // Throws ClassCastException if the host is not ExerciseActivity;
                                // the catch below only prints it, so a failed log does not block
                                // the page switch.
                                val currentStep = (activity as ExerciseActivity).currentStep()
                                val workoutName = LazyFactory.getWorkoutName(workoutId)
                                // Label format is name->action number->step name->state; for a
                                // custom workout at step 0, action index 2, state 1 it reads
                                // "<name>_1->3-><step>->exe". Action index is shown one-based, and
                                // an unknown state gives an empty last part.
                                val append =
                                    StringBuilder()
                                        .append(
                                            if (WorkoutUtils.isCustomWorkout(workoutId)) workoutName + "_" + (currentStep + 1) else workoutName
                                        ).append("->").append(sharedData.actionIndex + 1)
                                        .append("->")
                                        .append(sharedData.stepInfo.stepName)
                                        .append("->")
                                        .append(
                                            when (ActionState.state) {
                                                0 -> "ready"
                                                1 -> "exe"
                                                2 -> "rest"
                                                else -> ""
                                            }
                                        )

                                if (currentActivity != null) {
                                    Analytics.logEvent(
                                        currentActivity,
                                        "exepreview_click_video",
                                        append.toString()
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Set after logging, so the event is sent even when loadVideo later
                            // fails.
                            watchStatus = 1
                            showAnimationState()

                            loadVideo()


                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
        }//---------初始化动画和视频--------
        if (isAdded) {
            // TabConfig.padding is shared static config, set to 18dp in pixels before any tab is
            // styled.
            TabConfig.padding = ActivityUtils.dpToPx(activity!!, 18.0f)
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(TabSelectedListener(this))

            // Tab 0 is selected before setupWithViewPager, which then rebuilds the tabs from the
            // adapter's page titles.
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()

            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .setupWithViewPager(requireView().findViewById(R.id.view_pager))

            // Posted so TabsReadyRunnable sees the tabs after layout.
            Handler(Looper.getMainLooper()).post(TabsReadyRunnable(this))


        }

        //---------埋点--------

        try {
            val currentActivity = activity
            val workoutId = sharedData.workoutVo.workoutId
            // Same label as the video-click event, but logged once per setupViews as
            // "exepreview_show"; the same cast failure is caught.
            val currentStep = (activity as ExerciseActivity).currentStep()
            val workoutName = LazyFactory.getWorkoutName(workoutId)
            val append = StringBuilder().append(
                if (WorkoutUtils.isCustomWorkout(workoutId)) workoutName + "_" + (currentStep + 1) else workoutName
            ).append("->").append(sharedData.actionIndex + 1).append("->")
                .append(sharedData.stepInfo.stepName).append("->")
                .append(
                    when (ActionState.state) {
                        0 -> "ready"
                        1 -> "exe"
                        2 -> "rest"
                        else -> ""
                    }
                )

            if (currentActivity != null) {
                Analytics.logEvent(
                    currentActivity,
                    "exepreview_show",
                    append.toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * While the panel is hiding (stateHiding), an exit request does nothing, so the slide-out is
     * not restarted.
     */
    override fun onExitRequested() {
        if (animState == stateShowing) {
            DimenUtils.resetState()
        } else if (animState == stateDefault) {
            hideDetail()
        }
    }

    override fun showWatchVideoState() {

    }

    override fun showAnimationState() {
    }

    override fun loadActionData() {
        val arguments = arguments
        // Missing arguments or a missing key both default to 0, the preview page.
        watchStatus = if (arguments != null) arguments.getInt("info_watch_status", 0) else 0
        val actionInfo = sharedData.actionInfo()
        val vo = sharedData.currentActionVo()
        isTimeBased = sharedData.isTimeBasedAction()
        // Only rep-based actions done on each side get this text; the count is halved with integer
        // division, e.g. time 15 gives "<each-side text> x 7".
        alternationText = if ((actionInfo.eachSide) && (!isTimeBased)) {
            (getString(R.string.wp_each_side) + " x " + (vo.time / 2))
        } else {
            null
        }
        // title is reassigned below, first with a seconds suffix for time-based actions, then
        // unconditionally to the plain name, which is the value that remains.
        title = actionInfo.name + " x " + vo.time

        if (isTimeBased) {
            // time based
            title = actionInfo.name + " " + vo.time + "s"
        }
        introduceText = actionInfo.introduce
        videoUrl = (sharedData.getVideoUrl(activity))
        actionFrames = sharedData.getActionFrames(sharedData.currentActionVo().actionId)

        showProgress = true
        title = sharedData.actionInfo().name
    }

    /**
     * Initialised with the fragment instance, so it exists before setupViews assigns it to the
     * pager.
     */
    private val pagerAdapter = ViewPagerAdapter()

    inner class ViewPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return pages!!.size
        }

        // instantiateItem returns the page view itself as the key, so identity with the view is
        // the match test.
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        // Removes the view from the pager but keeps it in pages, so instantiateItem can add the
        // same view again.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pages!![position])
        }

        // Returns an empty title when the fragment is detached, since activity would then be null.
        override fun getPageTitle(position: Int): CharSequence {
            if (!isAdded) {
                return ""
            }
            return if (position == 0) activity!!.getString(R.string.animation) else activity!!.getString(
                R.string.video_demo
            )
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(pages!![position])
            return pages!![position]
        }

    }


    /**
     * Sets the background's height as a fraction of its constraint space: 0.95 in landscape,
     * otherwise dialog_info_height resolved by getDimension and divided by 100, so a value of 80
     * gives 0.8.
     */
    fun updateViewBgHeight() {
        val resources = resources
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (requireView().findViewById<View>(R.id.view_bg).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                0.95F
        } else {
            (requireView().findViewById<View>(R.id.view_bg).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                resources.getDimension(R.dimen.dialog_info_height) / 100
        }
    }

    // Slides the detail panel up from the bottom of the screen while fading in the background
    fun showDetail() {
        if (isAdded) {
            // The alpha runs 0 to 127 over 300 ms, matching the 300 ms slide so both finish
            // together.
            val alphaValueAnimator = ValueAnimator.ofInt(0, 127)
            alphaValueAnimator.duration = 300
            alphaValueAnimator.addUpdateListener(ShowAlphaUpdateListener(this))
            alphaValueAnimator.start()
            // Placed one screen height down first so translationY(0) animates it into view from
            // below.
            detailView.y = DimenUtils.getScreenHeight(activity)
            detailView.visibility = View.VISIBLE
            detailView.animate().translationY(0f).setDuration(300).start()
        }
    }

    fun hideDetail() {
        if (!isAdded) {
            return
        }
        // Set before animating so onExitRequested ignores further exits during the slide;
        // HideAnimatorListener receives the end of the slide.
        animState = stateHiding
        val alphaValueAnimator = ValueAnimator.ofInt(127, 0)
        alphaValueAnimator.duration = 300
        alphaValueAnimator.addUpdateListener(HideAlphaUpdateListener(this))
        alphaValueAnimator.start()
        detailView.animate().translationY(DimenUtils.getScreenHeight(activity))
            .setDuration(300).setListener(HideAnimatorListener(this)).start()
    }

    /**
     * Reapplying the constraint set overwrites child visibility with the layout's values, so
     * current visibilities are saved first and restored after applyTo.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }
        for (i in 0 until requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container).childCount) {
            val childAt =
                requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container)
                    .getChildAt(i)
            visibilityMap[childAt.id] = childAt.visibility
        }
        // Constraints are cloned from wp_fragment_info_detail and applied to detailView, the same
        // container looked up by id here.
        val constraintSet = ConstraintSet()
        constraintSet.clone(
            activity, R.layout.wp_fragment_info_detail
        )
        constraintSet.applyTo(detailView as ConstraintLayout)
        for ((key, value) in visibilityMap) {
            // findViewById can return null for a saved id; the NullPointerException is caught and
            // printed so the other entries are still restored.
            try {
                requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container)
                    .findViewById<View>(
                        key
                    ).visibility = value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Orientation may have changed, so the background height fraction is recomputed.
        updateViewBgHeight()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the animation view's playback state when the fragment is destroyed.
        animationView.resetView()

    }

    override fun onPause() {
        super.onPause()
        animationView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the animation only on the preview page; on the video page it stays paused from
        // onPause.
        if (watchStatus == 0) {
            animationView.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        // Both players are stopped here; onPause pauses the animation already, so this call
        // repeats it.
        webviewHelper?.stop()
        animationView.pause()
    }

}
