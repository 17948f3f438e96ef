/*
 * Runs the drink-water screen: it shows today's drink count against the model's count, animates a
 * cup and preloads an interstitial ad. initData checks and reloads the ad on a first creation,
 * reads the launch source and cup index, wires the buttons, then reads the counts in a main-thread
 * coroutine and passes them to showProgress and animateCup. animateCup either posts a completion
 * runnable or posts a DrinkAnimRunnable whose end callback gets the same count. saveDrinkRecord
 * picks the record type and amount from the capacity unit preference and planIndex. A flag saved
 * in onSaveInstanceState tells initData that the activity is being restored.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import app.progress.AdConfig
import app.rom.AdSourceFactory
import app.adtype.AdType
import app.adrequest.AdRequest
import ads.DrinkFinishAdListener
import ads.DrinkFinishAdManager
import app.adrequest.AdLoader
import app.adsource.AdManagerUnit
import app.adsource.AdMobUnit
import app.adsource.PlacementId
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.appcompat.property.viewBinding
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import animation.DrinkAnimRunnable
import base.ActivityHolder
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import databinding.ActivityDrinkWaterBinding
import app.strings.StringDecoder
import app.events.EventBus
import go.InterstitialAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.DoneClickListener
import listeners.DrinkAnimEndCallback
import listeners.HistoryClickListener
import listeners.NavigationClickListener
import listeners.NotificationSwitchListener
import listeners.ShowCompleteRunnable
import app.settings.LanreDorPrefs
import app.listeners.AppUtils
import app.listeners.UiUtils
import display.DensityUtils
import screenfit.ScreenFitHelper
import lanredor.DrinkModelCenter
import lanredor.LanreDorUtils
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.view.DrinkWaterAnimView

class DrinkWaterActivity : ActivityHolder() {

    val binding by viewBinding(ActivityDrinkWaterBinding::bind)

    /**
     * Holds today's count from getTodayDrinkCount, not a target; it is set in the coroutine and
     * read by animateCup, so it stays 0 until that coroutine runs.
     */
    private var drinkGoal = 0
    /**
     * Copied from LanreDorPrefs.cupIndex and used as an index into both goalSteps and
     * durationSteps, so it must be in range for both.
     */
    private var planIndex = 0
    /**
     * Read from the intent extra, defaulting to 0; the value 1 hides the history link.
     */
    private var source = 0

    companion object {
        val EXTRA_SOURCE = StringDecoder.decode("", "")

        fun saveDrinkRecord(activity: DrinkWaterActivity) {
            // Unit 0 stores record type 0 with an amount from goalSteps, and any other unit stores
            // type 1 from durationSteps; for example, planIndex 2 under unit 0 stores
            // goalSteps[2].
            if (LanreDorPrefs.capacityUnit == 0) {
                WaterRecordRepository.instance.addRecord(
                    activity,
                    0,
                    LanreDorUtils.goalSteps[activity.planIndex]
                )
            } else {
                WaterRecordRepository.instance.addRecord(
                    activity,
                    1,
                    LanreDorUtils.durationSteps[activity.planIndex]
                )
            }

            // The shared model is refreshed only after the record has been written.
            DrinkModelCenter.getInstance(activity).model.refresh()

        }

        /**
         * Joins progress and total with a slash between two decoded pieces; for example, 3 and 8
         * give "3/8" inside water_drink_tip, while a progress of 0 or 1 uses water_add_progress
         * instead.
         */
        fun showProgress(c: DrinkWaterActivity, progress: Int, total: Int) {
            val progressText = StringDecoder.decode("", "") + progress + "/" + total +
                StringDecoder.decode("", "")
            val text = if (progress > 1) {
                c.getString(
                    R.string.water_drink_tip,
                    progressText
                )
            } else {
                c.getString(
                    R.string.water_add_progress,
                    progressText
                )
            }
            // Html.fromHtml renders any markup in the formatted resource string.
            c.binding.dialogDrinking.tvDrinking.text = Html.fromHtml(text)
        }

        fun animateCup(c: DrinkWaterActivity, isFinish: Boolean) {
            // A restored activity skips the animation and posts the completion runnable after 300
            // ms; otherwise the cup animation is posted after 100 ms.
            if (isFinish) {
                Handler(Looper.getMainLooper()).postDelayed(ShowCompleteRunnable(c), 300)
            } else {
                // Read once at call time, so the runnable and its end callback receive the same
                // count.
                val goalProgress = DrinkModelCenter.getInstance(c).getCurrentDrinkCount()
                val animView: DrinkWaterAnimView = c.binding.dialogDrinking.drinkAnim
                val goal = c.drinkGoal

                val animEnd = DrinkAnimEndCallback(
                    c,
                    goalProgress
                )
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        DrinkAnimRunnable(animView, goal, goalProgress, animEnd),
                        100L
                    )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // True only when the saved state carries the flag from onSaveInstanceState; it then skips
        // the ad preload and makes animateCup show completion directly.
        var isRecreated = false
        if (savedInstanceState != null && savedInstanceState.getBoolean(StringDecoder.decode("", ""))) {
            isRecreated = true
        }
        // Preload the interstitial unless the activity is being restored
        if (!isRecreated) {
            val adManager = DrinkFinishAdManager.getInstance()
            // A pending release request is consumed before the cached ad is checked.
            if (adManager.needRelease) {
                adManager.release(this)
                adManager.needRelease = false
            }
            val ad = adManager.interstitialAd
            // A loaded ad is kept only within the expiry time; for example, with a one-hour
            // expiry, an ad loaded two hours ago is released and a new request follows.
            val hasValidAd = if (ad != null && ad.isLoaded) {
                if (System.currentTimeMillis() - adManager.loadTime <= AdConfig.getAdExpireTime(this)) {
                    true
                } else {
                    adManager.release(this)
                    false
                }
            } else {
                false
            }
            if (!hasValidAd) {
                // A requestTime of 0 means no earlier request; only a request older than the
                // timeout is released first.
                if (adManager.requestTime != 0L &&
                    System.currentTimeMillis() - adManager.requestTime > AdConfig.getRequestTimeout(this)
                ) {
                    adManager.release(this)
                }
                val requestList = AdRequest(DrinkFinishAdListener(adManager, this))
                val newAd = InterstitialAd()
                // The new ad is stored in the manager before load starts, so the listener built on
                // the same manager can reach it.
                adManager.interstitialAd = newAd
                requestList.addAll(
                    AdSourceFactory.create(
                        this,
                        AdLoader.getDefault(),
                        AdType("I_DrinkFinish"),
                        AdMobUnit(this, ""),
                        AdMobUnit(this, ""),
                        AdMobUnit(this, ""),
                        AdManagerUnit(this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID"),
                        PlacementId(this, "")
                    )
                )
                // Starts loading from the sources created for the I_DrinkFinish ad type with the
                // default AdLoader.
                newAd.load(this, requestList, false)
                // Stamped after the load starts; the timeout check above compares against it on
                // the next creation.
                adManager.requestTime = System.currentTimeMillis()
            }
        }
        source = intent.getIntExtra(EXTRA_SOURCE, 0)
        planIndex = LanreDorPrefs.cupIndex
        if (source == 1) {
            binding.dialogDrinking.tvHistory.visibility = View.GONE
        } else {
            binding.dialogDrinking.tvHistory.visibility = View.VISIBLE
        }
        binding.dialogDrinking.tvDone.setOnClickListener(DoneClickListener(this))
        binding.dialogDrinking.tvHistory.setOnClickListener(HistoryClickListener(this, 0))
        // Exceptions are only printed, so a failure leaves the progress text and cup unchanged.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                drinkGoal = WaterRecordRepository.instance.getTodayDrinkCount(this@DrinkWaterActivity)
                val goalProgress = DrinkModelCenter.getInstance(this@DrinkWaterActivity).getCurrentDrinkCount()
                // drinkGoal is passed as progress and the model count as total.
                showProgress(this@DrinkWaterActivity, drinkGoal, goalProgress)
                animateCup(this@DrinkWaterActivity, isRecreated)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val dialog = binding.dialogDrinking
        // Picks one of 14 fixed string resource ids at random on every creation, including
        // restores.
        dialog.tvInfo.text = getString(
            listOf(
                2131820821, 2131820827, 2131820828, 2131820829,
                2131820830, 2131820831, 2131820832, 2131820833,
                2131820834, 2131820822, 2131820823, 2131820824,
                2131820825, 2131820826
            ).random()
        )
        dialog.tvSubTitle.text = getString(
            2131821406,
            getString(2131821492, StringDecoder.decode("", "")) + StringDecoder.decode("", "")
        )
    }

    override fun initView() {
        UiUtils.setFullScreenLayout(this)
        ScreenFitHelper.apply(this)
        val completeParams = binding.dialogDrinking.ivFinish.layoutParams as ConstraintLayout.LayoutParams
        // The dimen value divided by 100 gives the width fraction of the parent; a value of 60
        // gives 0.6.
        completeParams.matchConstraintPercentWidth =
            resources.getDimension(R.dimen.drink_complete_cover_scale) / 100.0f
        val cupParams = binding.dialogDrinking.drinkAnim.layoutParams as ConstraintLayout.LayoutParams
        cupParams.matchConstraintPercentWidth =
            resources.getDimension(R.dimen.drink_cup_cover_scale) / 100.0f
        // Keep both covers at most 400dp wide on large screens
        val maxWidth = DensityUtils.dpToPx(this, 400.0f).toFloat()
        val screenWidth = AppUtils.getScreenWidth(this).toFloat()
        // Caps each cover at 400dp; for example, on a 1600px screen where 400dp is 1000px, a
        // fraction of 0.8 (1280px) drops to 0.625.
        if (completeParams.matchConstraintPercentWidth * screenWidth > maxWidth) {
            completeParams.matchConstraintPercentWidth = maxWidth * 1.0f / screenWidth
        }
        if (cupParams.matchConstraintPercentWidth * screenWidth > maxWidth) {
            cupParams.matchConstraintPercentWidth = maxWidth * 1.0f / screenWidth
        }
        // The IntRef lets NotificationSwitchListener read and update the same reminder mode; the
        // switch shows checked for any nonzero mode.
        val reminderState = Ref.IntRef()
        reminderState.element = LanreDorPrefs.reminderMode
        val compat = binding.dialogDrinking.lyWaterNotification
            .findViewById<SwitchCompat>(R.id.switch_water_notification)
        compat.isChecked = reminderState.element != 0
        // The listener is attached after isChecked is set, so the initial state does not trigger
        // it.
        compat.setOnCheckedChangeListener(NotificationSwitchListener(reminderState, this))
    }

    override fun initToolbar() {
        setSupportActionBar(getToolbar())
        // An empty title leaves only the up arrow, whose clicks go to NavigationClickListener.
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        UiUtils.applyStatusBarHeightToToolbar(getToolbar())
        UiUtils.setLightStatusBar(this)
        getToolbar()?.setNavigationOnClickListener(NavigationClickListener(this, 0))
    }

    override fun finish() {
        super.finish()
        // Clears the animation listener so late animation callbacks do not reach the finishing
        // activity, then posts an event on the EventBus.
        binding.dialogDrinking.drinkAnim?.listener = null
        EventBus.getInstance().post(StringDecoder.decode("", ""))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the next creation as a restore
        outState.putBoolean(StringDecoder.decode("", ""), true)
    }

    override fun getLayout(): Int {
        return R.layout.activity_drink_water
    }

}
