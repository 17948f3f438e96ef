/*
 * Hosts the screen shown after the new-user guide, which presents the recommended plan and lets
 * the user start it. initView rewrites the home list order, fills the plan card from the stored
 * guide level and wires the click listeners. onWindowFocusChanged then starts the Lottie animation
 * and the auto-progress button. startPlan only acts once tvProgress is fully opaque. A plan picked
 * in another activity comes back through onActivityResult, which saves the new order and plan id
 * before calling startPlan.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import analytics.EventLogger
import android.animation.Animator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import anim.SimpleAnimatorListener
import base.ActivityHolder
import buttons.ButtonClickListener
import app.history.CalendarClickListener
import clicks.PlanClickListener
import com.airbnb.lottie.LottieAnimationView
import app.listeners.UiUtils
import core.PlanProvider
import app.strings.StringDecoder
import databinding.BottomDialogFragment
import listeners.DelayedBindingRunnable
import listeners.ProgressListener
import navigation.ActivityUtil
import ads.revenue.AdRevenueReporter
import views.RootViewFinder
import workout.WorkoutStarter
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.helper.LevelStartHelper
import dradavia.femalefitness.womenworkout.loseweight.router.AppRouter
import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressLayout

class NewUserGuideSuccessActivity : ActivityHolder() {

    val binding by a_2(ViewBindingFactory())

    /**
     * Moves the four guide zone ids (300000–300003) into z2 at index 5, in the order of
     * userGuideMutiZone's list. That list is first filled out with any of the four it lacks. For
     * example, [300002] becomes [300002, 300000, 300001, 300003]. Inserting the reversed list one
     * by one at index 5 leaves these four at indexes 5–8 in that same order.
     */
    fun updateIndexOrder() {
        val z1 = mutableListOf<Long>(300000, 300001, 300002, 300003)
        val z2 = IndexOrderUtil.getIndexOrder()
        AppSp.userGuideMutiZone?.apply {
            this.orderList?.run {
                forEach {
                    z1.remove(it)
                }
                // Appends to userGuideMutiZone's own list, so that list keeps these additions.
                addAll(z1)
                z2.orderList?.remove(300000)
                z2.orderList?.remove(300001)
                z2.orderList?.remove(300002)
                z2.orderList?.remove(300003)

                (if (this.size <= 1) {
                    this.toList()
                } else {
                    this.toList().reversed()
                }).forEach {
                    // Index 5 must exist, so z2's list needs at least five entries once the four
                    // zone ids are removed.
                    z2.orderList?.add(5, it)
                }
            }
        }
        val choosePlan = AppSp.userGuideChoosePlan

        // A chosen plan of 0L means none was chosen. Otherwise that plan is moved to index 1.
        if (choosePlan != 0L) {
            z2.orderList?.remove(choosePlan)
            z2.orderList?.add(1, choosePlan)
        }
        IndexOrderUtil.IndexOrderSp.order = z2
        // Cleared after the new order is stored, so the old cached order is not kept next to it.
        IndexOrderUtil.cachedOrder = null
    }

    fun startPlan() {
        // Opacity 1f marks the progress text as fully shown. Before that, clicks and activity
        // results that call this do nothing.
        if (binding.tvProgress.alpha == 1f) {
            AppRouter.launchMain(this, StringDecoder.decode("", ""))
            LevelStartHelper.initStartTime(planId)
            WorkoutStarter.start(this, planId, 0, StringDecoder.decode("", ""))
            finish()
        }
    }

    /**
     * Reached when the plan picker started with planRequestCode returns RESULT_OK. The order is
     * recomputed before the returned plan id is saved and started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == planRequestCode && resultCode == RESULT_OK) {
            updateIndexOrder()
            data?.let {
                // A result without extras gives planId 0L.
                planId = it.extras?.getLong(StringDecoder.decode("", "")) ?: 0L
                AppSp.lastProjectId = planId
                startPlan()
            }
        }
    }

    /**
     * Builds the binding from the activity's root view. Every listed child must be found with its
     * expected type.
     */
    class ViewBindingFactory : (ComponentActivity) -> BottomDialogFragment {
        override fun invoke(activity: ComponentActivity): BottomDialogFragment {
            val view = RootViewFinder.findRootView("", "", activity, activity)
            var id: Int
            // every child view is required; the first missing one breaks out with its id
            do {
                id = R.id.bg_other_plan
                val bgOtherPlan = ViewBindings.findChildViewById<View>(view, id) as View? ?: break
                id = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, id) as View? ?: break
                id = R.id.iv_cover
                val ivCover = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: break
                id = R.id.iv_enter
                val ivEnter = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: break
                id = R.id.line_cover_bottom
                val lineCoverBottom = ViewBindings.findChildViewById<View>(view, id) as Guideline? ?: break
                id = R.id.line_right
                val lineRight = ViewBindings.findChildViewById<View>(view, id) as Guideline? ?: break
                id = R.id.lottie_view
                val lottieView = ViewBindings.findChildViewById<View>(view, id) as LottieAnimationView? ?: break
                id = R.id.ly_lottie
                val lyLottie = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: break
                id = R.id.ly_plan
                val lyPlan = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: break
                id = R.id.space_1
                val space1 = ViewBindings.findChildViewById<View>(view, id) as Space? ?: break
                id = R.id.space_2
                val space2 = ViewBindings.findChildViewById<View>(view, id) as Space? ?: break
                id = R.id.space_3
                val space3 = ViewBindings.findChildViewById<View>(view, id) as Space? ?: break
                id = R.id.space_4
                val space4 = ViewBindings.findChildViewById<View>(view, id) as Space? ?: break
                id = R.id.tv_btn
                val tvBtn = ViewBindings.findChildViewById<View>(view, id) as BtnProgressLayout? ?: break
                id = R.id.tv_level
                val tvLevel = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
                id = R.id.tv_progress
                val tvProgress = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
                id = R.id.tv_success_sub_title
                val tvSuccessSubTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
                id = R.id.tv_success_title
                val tvSuccessTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
                id = R.id.tv_tip_other_plan
                val tvTipOtherPlan = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
                return BottomDialogFragment(
                    view as ConstraintLayout, bgOtherPlan,
                    divider, ivCover, ivEnter, lineCoverBottom,
                    lineRight, lottieView, lyLottie, lyPlan, space1,
                    space2, space3, space4, tvBtn, tvLevel,
                    tvProgress, tvSuccessSubTitle, tvSuccessTitle, tvTipOtherPlan, tvTitle
                )
            } while (false)
            // id still holds the last id tried, which is the missing view. Its resource name goes
            // into the exception message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }
    }

    /**
     * Replaces the default back behaviour and does not call super. It opens MainActivity with one
     * extra and closes this screen.
     */
    override fun onBackPressed() {
        ActivityUtil.startActivity(this, MainActivity::class.java, Pair(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        finish()
    }

    override fun getLayout() = R.layout.activity_new_user_guide_success

    /**
     * The entrance animation in onWindowFocusChanged only runs while this is 0.
     */
    var animationState = 0
    /**
     * Maximum value of tvBtn's auto progress.
     */
    val progressSteps = 4

    /**
     * Used unchanged if plans has no entry for the guide level.
     */
    var planId = 100001L
    val planRequestCode = 1000

    override fun initView() {

        // Runs on every initView, so the home order is rewritten each time this screen is built.
        updateIndexOrder()
        AppSp.hasGuideComplete = true
        UiUtils.setTransparentStatusBarEmui(this)
        UiUtils.setLightStatusBar(this)

        val zs = AppSp.userGuideLevel
        val recommendLevel = AppSp.userGuideLevel

        // Both values come from userGuideLevel, so the plan lookup key is that level.
        val zoneIndex = if (zs == 2) 2 else recommendLevel

        plans[zoneIndex]?.apply {
            binding.ivCover.setImageResource(imageRes)
            binding.tvTitle.text = name
            binding.tvLevel.text = getString(
                R.string.user_guide_success_progress,
                (if (id == 100001L) 30 else {
                    if (id == 100002L) {
                        60
                    } else {
                        30
                    }
                }).toString()
            )

            // Also persisted as lastProjectId, so the recommended plan is the last project even if
            // the user never presses start.
            planId = id
            AppSp.lastProjectId = planId
        }

        binding.lyPlan.setOnClickListener(PlanClickListener(this, 2))
        binding.tvBtn.setOnClickListener(ButtonClickListener(this, 2))
        binding.bgOtherPlan.setOnClickListener(CalendarClickListener(this, 2))

        EventLogger.logEvent(
            this,
            StringDecoder.decode("", ""),
            "item_id",
            AdRevenueReporter.buildSettingsKey() + StringDecoder.decode("", "") + StringDecoder.decode("", "")
        )
    }

    /**
     * Loaded on first access, which is the plan lookup in initView. It needs the activity as the
     * context.
     */
    val plans by lazy { PlanProvider.getPlans(this) }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can be gained many times. The animationState check stops the animation from
        // restarting.
        if (hasFocus) {
            if (animationState == 0) {
                binding.lottieView.run {
                    setAnimation(StringDecoder.decode("", ""))
                    playAnimation()
                    // DelayedBindingRunnable gets the binding 2000 ms after the Lottie animation
                    // starts, on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(DelayedBindingRunnable(binding), 2000)
                }

                binding.tvBtn.run {
                    // Auto progress runs from 0 to progressSteps. ProgressListener gets the
                    // activity and the binding while it advances.
                    setAutoProgress(true)
                    setMaxProgress(progressSteps)
                    setCurrentProgress(0)
                    setProgressLayoutListener(ProgressListener(this@NewUserGuideSuccessActivity, binding))
                    start()

                }
            }
        }
    }

    /**
     * When the animation ends it removes every animator listener on lottieView, itself included,
     * so none of them fire on later runs.
     */
    class CacheClearListener(val binding: BottomDialogFragment) : SimpleAnimatorListener() {

        override fun onAnimationEnd(animation: Animator) {
            binding.lottieView.removeAllAnimatorListeners()
        }
    }

}
