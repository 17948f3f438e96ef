/*
 * Runs a three-page onboarding guide in a view pager, with a page indicator, a continue button and
 * a back control. setupContent first sets three AppSp flags, then styles the status bar, wires the
 * pager and indicator to the shared fragment list, and sets up the button for page 0.
 * updateNextButton uses the page index to choose the button's text, background and nextEnabled,
 * and enableNextButton and disableNextButton toggle the same flag and background directly.
 * currentPage and nextEnabled are public vars, and onBackPressed uses currentPage to step the
 * pager back.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.NewUserGuideAdapter
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import app.guide.GoalGuideFragment
import app.guide.GuideFragment
import app.guide.GuideFragment2
import app.listeners.UiUtils
import app.listeners3.GuideButtonClickListener
import app.listeners3.GuidePageChangeListener
import app.support.AnalyticsTracker
import app.weight.NavigationClickListener
import base.ActivityHolder
import databinding.ActivityNewUserGuideBinding
import indicator.FlagViewPageListener
import integrity.IntegrityCheck as IntegrityGuard
import integrity.IntegrityCheck as RuntimeGuard
import views.RootViewFinder
import lanredor.addTopMargin
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import java.util.Arrays

class NewUserGuideActivity : ActivityHolder() {

    val binding by a_2 { activity: ComponentActivity ->
        ActivityNewUserGuideBinding.bind(RootViewFinder.findRootView("", "", activity, activity))
    }

    /**
     * The list order fixes the page indices: 0 is GoalGuideFragment, 1 is GuideFragment and 2 is
     * GuideFragment2. updateNextButton switches on these same indices, so reordering or adding
     * pages means changing its when branches too.
     */
    val fragments by lazy { listOf(GoalGuideFragment(), GuideFragment(), GuideFragment2()) }
    /**
     * The adapter gets this same fragments list, so fragments[page] in updateNextButton is the
     * instance the pager shows at that position.
     */
    private val pagerAdapter by lazy { NewUserGuideAdapter(supportFragmentManager, fragments) }

    /**
     * Kept separately from the pager's own current item, and onBackPressed moves the pager from
     * this value.
     */
    var currentPage = 0
    /**
     * Set true on pages 0 and 2, and set on page 1 from the GuideFragment's anyChecked.
     */
    var nextEnabled = true

    override fun getLayoutId(): Int = R.layout.activity_new_user_guide

    override fun setupContent() {
        // Signature check: on half of the calls only a random-length prefix is compared
        try {
            val signature = RuntimeGuard.getSignature(this).substring(256, 287)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = RuntimeGuard.random.nextInt(0, actual.size / 2)
                var mismatch = false
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) {
                    RuntimeGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                RuntimeGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RuntimeGuard.fail()
        }
        try {
            val signature = IntegrityGuard.getSignature(this).substring(1270, 1301)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityGuard.random.nextInt(0, actual.size / 2)
                var mismatch = false
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) {
                    IntegrityGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }

        // These flags are written when the guide opens, not when it finishes, so they stay set
        // even if the user leaves the guide early.
        AppSp.hasShowBodyCard = true
        AppSp.hasShowDailyPage = true
        AppSp.hasShowChallenge = true

        UiUtils.setTransparentStatusBarEmui(this)
        UiUtils.setLightStatusBar(this)
        binding.viewStatus.addTopMargin(UiUtils.getStatusBarHeight(this))

        binding.viewPager.adapter = pagerAdapter
        // Two page change listeners end up on the pager: this one gets the activity, and the one
        // added in the apply block below drives the indicator.
        binding.viewPager.addOnPageChangeListener(GuidePageChangeListener(this))
        binding.viewPager.setScanScroll(false)
        binding.lyPosFlag.apply {
            viewPager = binding.viewPager
            binding.viewPager.addOnPageChangeListener(FlagViewPageListener(this))
            selectPosition(0)
        }
        // currentPage is still 0 here, so the button starts enabled with the continue text.
        updateNextButton(currentPage)

        binding.tvBtn.setOnClickListener(GuideButtonClickListener(this, 0))
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 2))

        AnalyticsTracker.track(this, AnalyticsTracker.guideEvent, "")
    }

    /** Lets the guide go on (the other version's pages call it once a choice is made). */
    fun enableNextButton() {
        nextEnabled = true
        binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
    }

    /** Holds the guide on its page until a choice is made. */
    fun disableNextButton() {
        nextEnabled = false
        binding.tvBtn.setBackgroundResource(R.drawable.bg_round_solid_eee_r_25)
    }

    /**
     * Page 1 reads the fragment's anyChecked each time. For example, with nothing checked
     * nextEnabled becomes false and the grey background is used, and with one item checked it
     * becomes true with the ripple background. Page 2 switches the label to the started text. Any
     * other index leaves the button and flag unchanged.
     */
    fun updateNextButton(page: Int) {
        when (page) {
            0 -> {
                binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                binding.tvBtn.text = getString(R.string.button_continue)
                nextEnabled = true
            }
            1 -> {
                binding.tvBtn.text = getString(R.string.button_continue)
                val fragment = fragments[page]
                if (fragment is GuideFragment) {
                    nextEnabled = fragment.anyChecked
                    if (fragment.anyChecked) {
                        binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                    } else {
                        binding.tvBtn.setBackgroundResource(R.drawable.bg_round_solid_eee_r_25)
                    }
                }
            }
            2 -> {
                binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                binding.tvBtn.text = getString(R.string.started)
                nextEnabled = true
            }
        }
    }

    /**
     * Back steps the pager one page toward the start instead of closing the activity. For example,
     * currentPage 2 becomes 1 and the pager shows page 1. Only on page 0 does the default back
     * behaviour run.
     */
    override fun onBackPressed() {
        if (currentPage > 0) {
            currentPage--
            if (currentPage >= 0) {
                binding.viewPager.currentItem = currentPage
            }
        } else {
            super.onBackPressed()
        }
    }

}
