/*
 * Runs real screens under Robolectric to see where they show ads: the result page's Done button,
 * the own-plan screen receiving a finished workout's result, and the rest page inside
 * ExerciseActivity. InterstitialAdManager and NativeAdCache are process-wide singletons, so each
 * test loads them directly. Teardown nulls their instances, clears the saved plans, drops the TTS
 * engine and tears down any workout screen that was started.
 */
package app.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.adrequest.AdRequest
import app.strings.StringDecoder
import app.tts.TtsManager
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseResultActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import go.NativeAdUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The screens' ads: the interstitial after a workout (loaded as the challenge card loads it, the one loader the first
 * commit has) and the rest page's banner, over the ad library's stand-in, on a screen wide enough for banners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScreenAdsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val interstitial = InterstitialAdManager.getInstance()
    /**
     * Kept so that teardown can pause, stop and destroy the workout screen the rest-page test
     * starts.
     */
    private var workout: ActivityController<ExerciseActivity>? = null

    @After
    fun clear() {
        workout?.pause()?.stop()?.destroy()
        InterstitialAdManager.instance = null
        NativeAdCache.instance = null
        MyPlanDataHelper.savePlansJson("")
        TtsManager.getInstance(context).tts = null
    }

    /**
     * Saves plan -5 with two actions; planIntent passes the same id to the plan screens.
     */
    private fun savePlan() =
        MyPlanDataHelper.savePlan(MyTrainingPlan(-5L, "Morning", 2, 1L, 1L, mutableListOf(ActionListVo(1, 5, "s"), ActionListVo(2, 10, "")), false))

    /**
     * Both plan screens read the plan id from this extra.
     */
    private fun planIntent(screen: Class<*>) = Intent(context, screen).putExtra(StringDecoder.decode("", ""), -5L)

    @Test
    fun theFinishPagesDoneShowsTheInterstitialAndThePageClosesOnceItIsClosed() {
        val page = Robolectric.buildActivity(ExerciseResultActivity::class.java).setup()
        interstitial.loadAd(page.get())
        page.get().findViewById<View>(R.id.btn_result_done).performClick()

        // The page stays open while the ad is up. The pause and resume that follow mimic the ad
        // covering the page and leaving it, after which the page finishes.
        assertTrue(page.get().adShown)
        assertFalse(page.get().isFinishing)
        assertNull(interstitial.ad)
        page.pause().resume()
        assertTrue(page.get().isFinishing)
    }

    @Test
    fun theOwnPlanScreenShowsTheInterstitialWhenTheWorkoutReturnsDone() {
        savePlan()
        val screen = Robolectric.buildActivity(MyPlanInstructionActivityImpl::class.java, planIntent(MyPlanInstructionActivityImpl::class.java)).setup().get()
        interstitial.loadAd(screen)
        val done = Intent(screen, ExerciseActivity::class.java)
        // Request code 23 and result code 101 are the pair this screen treats as a workout that
        // came back done.
        screen.startActivityForResult(done, 23)
        shadowOf(screen).receiveResult(done, 101, null)

        assertTrue(interstitial.shown)
        assertNull(interstitial.ad)
    }

    @Test
    fun theRestPageShowsTheBannerOnceTheCacheHasLoadedIt() {
        savePlan()
        val plan = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java, planIntent(MyWorkoutInstructionActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The bottom button starts the workout for a result, and its intent is replayed into a new
        // ExerciseActivity.
        plan.findViewById<View>(R.id.bottom_btn_ly).performClick()
        workout = Robolectric.buildActivity(ExerciseActivity::class.java, shadowOf(plan).nextStartedActivityForResult.intent).setup()
        // Advancing the clock 10 + 3 + 5 + 1 = 19 seconds carries the workout on until its current
        // fragment is the rest page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10 + 3 + 5 + 1))
        val rest = workout!!.get().currentFragment as MyRestFragment
        val banner = rest.requireView().findViewById<ViewGroup>(R.id.rest_native_ad_layout)
        // No banner yet, because the cache holds no ad until one is loaded below.
        assertTrue(banner.childCount == 0)

        val cache = NativeAdCache.getInstance()
        // Loading through NativeAdShowListener fills the cache and puts its view into the rest
        // page's banner straight away.
        cache.ad = NativeAdUnit().also { it.load(workout!!.get(), AdRequest(NativeAdShowListener(cache, workout!!.get()))) }
        assertSame(cache.adView, banner.getChildAt(0))
    }
}
