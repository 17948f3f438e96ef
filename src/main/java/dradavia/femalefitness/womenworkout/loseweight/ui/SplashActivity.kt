/*
 * Runs the launch screen: it prepares app state, animates a logo and a progress bar, then hands
 * control to NavigateTask. initAfterLayout does the setup. It checks free storage, loads workout
 * data, reads ad config and flags a first run. It also schedules reminders on a background thread,
 * copies bundled video, logs device details, records level start times, maps the launch intent to
 * startAction and requests consent info. initView stops if Decoder is not loaded; otherwise it
 * starts the progress animation at once, or on some devices waits for window focus. isNavigating
 * ensures navigateAfterDelay posts NavigateTask only once per instance.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui

import actions.ActionDataLoader
import adconfig.ProgressConfig
import app.ads.InterstitialAdManager2 as InterstitialAdManager
import analytics.EventLogger
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import androidx.lifecycle.lifecycleScope
import androidx.room.data.model.RecentWorkout
import anim.AnimUtils
import animation.AnimatorEndAdapter
import app.lp.decode.Decoder
import base.ActivityHolder
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.ConsentRequestParameters
import com.google.firebase.analytics.FirebaseAnalytics
import common.AdSectionProvider
import app.listeners.WorkoutDataHelper
import config.AdUtils
import consent.ConsentFailListener
import consent.ConsentInfoListener
import consent.ConsentManager
import databinding.ActivitySplashBinding
import app.feedback2.Logger
import device.DeviceUtils
import dialog.AlertDialogWrapper
import display.DensityUtils
import config.FeatureFlags
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import notification.ReminderActions
import reminder.ReminderScheduler
import reminder.ReminderStore
import app.workout.WorkoutRepository
import splash.NavigateTask
import splash.ProgressEndListener
import splash.ReadyTask
import app.steps.StepUtils
import store.NoOpListener
import app.stream.StoreOpenListener
import app.strings.StringDecoder
import app.support.AppUtils
import app.support.CloseOnClickListener
import support.ConsentDefaults
import app.support.FinishOnDismissListener
import app.support.GuidanceManager
import support.LocaleResolver
import support.SafeStartHelper
import tracking.AnalyticsHelper
import app.download.AssetCopier
import app.download.CopyTask
import app.download.ContextListener
import app.feedback.ViewHelpersKt
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.helper.LevelStartHelper
import java.io.File
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread

// 启动页面
class SplashActivity : ActivityHolder() {


    companion object {

        var sDebugFlag = false

        /** Set once the splash has started the app: a screen opened from outside shows the splash first until then. */
        @JvmStatic
        var isStarted = false
        /**
         * Reads and writes go straight to isStarted, so both names always hold the same value.
         */
        var isLaunched: Boolean
            get() = isStarted
            set(value) {
                isStarted = value
            }
        val tag = StringDecoder.decode("", "")
    }

    /**
     * Set in initAfterLayout when the guide is forced, not completed or the user is new;
     * startProgress reads it to pick between the 10 s and 15 s durations.
     */
    var isFirstRun = false
    /**
     * Animates an int from 0 to 100, matching the progress bar max set in initView; each animated
     * value is written to the bar.
     */
    private val progressAnimator = ObjectAnimator.ofInt(0, 100)
    /**
     * When true, onResume posts navigation; navigateAfterDelay clears it.
     */
    private var pendingDelayedStart = false //等待延迟启动
    /**
     * Stays 0 unless the launch intent's action matches one of the two reminder actions, which set
     * it to 2 or 1.
     */
    var startAction = 0
    /**
     * Guard that keeps navigateAfterDelay from posting NavigateTask more than once.
     */
    private var isNavigating = false
    /**
     * Mirrors the window focus last reported to onWindowFocusChanged; checkLogoTimeout treats
     * false as the logo never having been shown by focus.
     */
    private var hasWindowFocus = false
    /**
     * Set when checkLogoTimeout forces the logo in and cancels the progress animator.
     */
    private var isTimeout = false
    /**
     * Coroutine that starts progress after focus on a special device; any earlier one is cancelled
     * before a new one is launched.
     */
    private var focusJob: Job? = null
    /**
     * True only when the guide is not complete, the SDK is 30 to 32 (R to S_V2) and the
     * manufacturer matches one of the listed names; progress then waits for window focus.
     */
    private var isSpecialDevice = false


    /**
     * requestWindowFeature only works before content is added, so it must run before the layout is
     * inflated from this id.
     */
    override fun getLayoutId(): Int {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val decorView: View = window.decorView
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            return R.layout.activity_splash
        }

    override fun initAfterLayout() {

        // 判断是否内存不足
        StringDecoder.decode("", "")
        // Free space on the data partition in megabytes. Any exception or error gives 0, which
        // also counts as low storage. Example: 5,242,880 available bytes gives 5.0.
        val size : Float = try {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val bytesAvailable = stat.availableBytes
            bytesAvailable / 1024f / 1024f
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        } catch (e: Error) {
            e.printStackTrace()
            0f
        }
        // Below 10 MB the dialog shows the size rounded to 2 places. Setup below still runs,
        // because showing the dialog does not return.
        if (size<10){
            val sizeStr = WorkoutDataHelper.roundFloat(size, 2).toString()
            StringDecoder.decode("", "")
            try {
                AlertDialogWrapper(this)
                    .setMessage(getString(R.string.message_text_no_storage_space, sizeStr))
                    .setPositiveButton(getString(R.string.key_btn_ok), CloseOnClickListener(this))
                    .setOnDismissListener(FinishOnDismissListener(this))
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // 初始化数据
        pendingDelayedStart = false
        isNavigating = false
        // Loads workout 100001 against the action list; any Throwable hands off to
        // SafeStartHelper.launch instead of crashing the splash.
        try {
            val actionList = ActionDataLoader.stepInstance()
            WorkoutDataHelper.loadWorkoutVoOrThrow(actionList, 100001L, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
            SafeStartHelper.launch(this)
        }




        // Only the exact string "true" enables limited clicks; "false", the default and any other
        // value disable it.
        val progressClickLimit = AdUtils.getConfig("ad_limited_click_enable", "false")
        ProgressConfig.limitedClickEnabled = when {
            TextUtils.equals("true", progressClickLimit) -> true
            TextUtils.equals("false", progressClickLimit) -> false
            else -> false
        }


        val aSp = AppSp
        // Any one of the three flags marks a first run; isNewUser is cleared at once so the next
        // launch depends only on the other two.
        if (aSp.alwaysShowNewUserGuide || !aSp.hasGuideComplete || aSp.isNewUser) {
            aSp.isNewUser = false
            isFirstRun = true
            try {
                com.bumptech.glide.f_2.b(this@SplashActivity)
                StepUtils.clearStepInfo(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 首次设置默认提醒
        thread {
            // Runs off the main thread alongside the rest of setup. One default reminder is added
            // only when the flag is unset and no reminders exist. The flag is then set even if
            // reminders already existed. scheduleAll runs again on every launch whatever the flag
            // says.
            val wSp = WorkoutSp
            if (!wSp.reminderSet){
                val list = ReminderStore.getReminders(this)
                if (list.isEmpty()){
                    ReminderStore.addReminder(this, ReminderItem(20, 30), false)
                    ReminderScheduler.scheduleAll(this)
                    ReminderStore.saveLastTime(this, 0L)
                }
                wSp.reminderSet = true
            }
            ReminderScheduler.scheduleAll(this)
        }

        // When this boolean extra is true, the launch is treated as a reminder notification click.
        val count = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        if (count) {
            ReminderScheduler.handleNotificationClick(this)
        }


        // 复制视频
        val videoSp = getSharedPreferences("video_sp", MODE_PRIVATE)
        // The copy is attempted only while video_data_copy_success is false in the video_sp
        // preferences.
        val isCopyVideoSuccess = videoSp.getBoolean("video_data_copy_success", false)
        //--- 只复制一次
        if (!isCopyVideoSuccess) {
            // One AssetCopier is shared through its static instance and created here only when
            // absent.
            if (AssetCopier.instance == null) {
                AssetCopier.instance = AssetCopier(this)
            }
            val homeVideoName = "default_video"
            val mVideoUrl = filesDir.toString() + File.separator + "exercise_video_data"
            val dir = File(mVideoUrl)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir.absolutePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val destination = file.absolutePath
            // The copy runs on its own thread, so the splash is not blocked while the video is
            // copied into filesDir/exercise_video_data.
            Thread(CopyTask(AssetCopier.instance!!, homeVideoName, destination)).start()
            AssetCopier.instance!!.listener = ContextListener(this)
        }

        try {
            LocaleResolver.applyLocale(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // ReadyTask is posted to the main looper, so it runs only after initAfterLayout has
        // returned.
        Handler(Looper.getMainLooper()).post(ReadyTask(this))

        // 设备和应用信息
        try {
            // Builds a text block with the app version, model, OS release, screen size, locale and
            // time zone, and passes it to AppUtils.appendLog. Any failure skips the whole log.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            var versionName = ""+pInfo.versionName

            val sb = StringBuffer().apply {
                append("\n\n")
                append(getString(R.string.content_hint))
                append(StringDecoder.decode("", "")+versionName)
                append(StringDecoder.decode("", "")+Build.MODEL)
                //设备系统版本
                append(StringDecoder.decode("", "")+Build.VERSION.RELEASE)

                append(StringDecoder.decode("", ""))
                append(resources.displayMetrics.widthPixels.toString() + resources.displayMetrics.heightPixels)
                //手机语言
                append(StringDecoder.decode("", ""))
                val locale = FeatureFlags.currentLocale
                append(locale.language + StringDecoder.decode("", "") + locale.country)
                //时区
                append(StringDecoder.decode("", ""))
                append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))

                append(StringDecoder.decode("", ""))
                append(StringDecoder.decode("", "") + " " + StringDecoder.decode("", "") + " ")
                append(StringDecoder.decode("", ""))

                append(StringDecoder.decode("", ""))
                append(StringDecoder.decode("", ""))
            }
            AppUtils.appendLog(this, sb.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // 初始化闯关第一关起始时间
        try {
            val wp = AppSp
            // The flag is set before the loop, so this runs once per install even if the loop
            // throws partway. Start times are initialised only for recent workouts with id 100001,
            // 100002 or 100003.
            if (!wp.hasCheckedStartStatus) {
                wp.hasCheckedStartStatus = true
                val recentWorkouts: List<RecentWorkout?> =
                    WorkoutRepository.getRecentWorkouts()
                for (recentWorkout in recentWorkouts) {
                    if (recentWorkout != null) {
                        if (listOf(
                                100001L,
                                100002L,
                                100003L
                            ).contains(recentWorkout.getWorkoutId() as Long))
                            LevelStartHelper.initStartTime(recentWorkout.getWorkoutId() as Long)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 判断是否从通知栏打开
        val action = intent
        // Both checks run in order, so if both actions matched, the second one's value 1 would
        // win.
        if (action != null && action.action != null) {
            if (ReminderActions.getAction(this, StringDecoder.decode("", "")) == action.action) {
                startAction = 2
            }
            if (ReminderActions.getAction(this, StringDecoder.decode("", "")) == action.action) {
                startAction = 1
            }
        }

        // 用户同意管理器
        val consentManager = ConsentManager.getInstance()
        val consentCallback = ConsentDefaults.callback
        val appContext = applicationContext
        // The listener is set before the request, so the consent callbacks already have it when
        // they fire.
        consentManager.listener = consentCallback
        try {
            AppLogger.getInstance().log("ConsentManager init...")
            // Consent info is requested with the user not tagged as under the age of consent.
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(appContext)
            consentManager.consentInformation = consentInformation
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ConsentInfoListener(consentManager, appContext, consentCallback),
                ConsentFailListener(consentManager, appContext, consentCallback)
            )
        } catch (e: Throwable) {
            // A setup failure is logged and reported through the callback's onError. The cast
            // requires ConsentDefaults.callback to be a DefaultCallback.
            AppLogger.getInstance().logException(e)
            val message = "init exception " + e.message
            (consentCallback as ConsentDefaults.DefaultCallback).onError(message)
        }

        EventLogger.log(this, StringDecoder.decode("", ""), "item_id", "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set before any early return, so isLaunched reads true even when the Decoder dialog stops
        // the splash.
        isStarted = true
        val storeKey = StringDecoder.decode("", "")
        val isDecoderLoaded: Boolean
        // If Decoder is not loaded, an analytics event is sent, a dialog that cannot be cancelled
        // is shown, and initView returns before any animation starts.
        if (Decoder.isLoaded) {
            isDecoderLoaded = true
        } else {
            val appContext = applicationContext
            val keys = arrayOf("content_type", "item_id")
            val values = arrayOf<Any>("load zoe error", packageName)
            if (appContext != null && AnalyticsHelper.isEnabled(appContext)) {
                try {
                    val eventParams = Bundle()
                    // Both key/value pairs go into the bundle; only String and Long values are
                    // added, and key and value are passed through AnalyticsHelper formatting
                    // first.
                    for (i in 0 until 2) {
                        val value = values[i]
                        if (value is String) {
                            eventParams.putString(AnalyticsHelper.formatKey(keys[i]), AnalyticsHelper.formatValue(value))
                        } else if (value is Long) {
                            eventParams.putLong(AnalyticsHelper.formatKey(keys[i]), value)
                        }
                    }
                    FirebaseAnalytics.getInstance(appContext)
                        .logEvent(AnalyticsHelper.formatKey("select_content"), eventParams)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.key_show_bill)
            builder.setPositiveButton(R.string.key_btn_ok, StoreOpenListener(storeKey, this))
            builder.setNegativeButton(R.string.key_btn_previous, NoOpListener())
            builder.setCancelable(false)
            builder.show()
            isDecoderLoaded = false
        }
        if (!isDecoderLoaded) {
            return
        }
        // A restored instance carrying the saved flag skips the splash: navigation is posted after
        // 500 ms and this activity finishes.
        if (savedInstanceState != null && savedInstanceState.getBoolean(StringDecoder.decode("", ""))) {
            navigateAfterDelay(500)
            finish()
            return
        }
        setFullscreenCutout(this)
        // Gives window focus 2 s to show the logo before checkLogoTimeout forces it in.
        Handler(Looper.getMainLooper()).postDelayed({
            checkLogoTimeout()
        }, 2000)
        binding.splashProgressBar.max = 100
        binding.splashProgressBar.progress = 0

        if (!AppSp.hasGuideComplete) {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
            val buildVersion = Build.VERSION.SDK_INT

            // Example: SDK 31 (S) is inside 30..32 and qualifies if the manufacturer also matches;
            // SDK 33 never qualifies.
            if (buildVersion in Build.VERSION_CODES.R..Build.VERSION_CODES.S_V2 &&
                (manufacturer == StringDecoder.decode("", "") ||
                        manufacturer == StringDecoder.decode("", "") ||
                        manufacturer == StringDecoder.decode("", "") ||
                        manufacturer == StringDecoder.decode("", ""))
            ) {
                hasWindowFocus = false
                isSpecialDevice = true
            }
        }


        // On special devices progress starts from onWindowFocusChanged instead.
        if (!isSpecialDevice) {
            startProgress()
        }

        try {
            val guidanceInstance = GuidanceManager.getInstance(this)
            guidanceInstance.shouldShowGuide(this, true)
            val workoutSp = WorkoutSp
            val fcmIdVal = workoutSp.fcmId
            // An FCM token is requested only while the stored id is an empty string.
            if (TextUtils.equals(fcmIdVal, "")) {
                DeviceUtils.requestFcmToken(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setStatusBar() {
        setFullscreenCutout(this)
    }

    /**
     * Runs 2 s after initView. If focus never arrived, the guide is not done and the logo is still
     * invisible, it cancels the progress animator and shows the logo.
     */
    private fun checkLogoTimeout(){
        if (!hasWindowFocus && !AppSp.hasGuideComplete) {
            val isProgressZero = binding.lyIcon.visibility == View.INVISIBLE
            if (isProgressZero) {
                isTimeout = true
                progressAnimator?.cancel()
                animateLogoIn()
            }
        }
    }

    /**
     * The first call wins; later calls, for example from onResume, only clear pendingDelayedStart
     * and return. NavigateTask runs after delay ms, 500 by default.
     */
    fun navigateAfterDelay(delay: Long = 500L) {
        pendingDelayedStart = false
        if (isNavigating) {
            return
        }
        isNavigating = true
        Handler(Looper.getMainLooper()).postDelayed(NavigateTask(this), delay)
    }

    /**
     * Each call adds another update listener and end listener to the shared animator, so it must
     * be called only once per instance.
     */
    fun startProgress() {
        Handler(Looper.getMainLooper()).postDelayed({
            animateLogoIn()
        }, 1)


        var progressDuration: Long

        val firstRunDuration: Long

        // For the four listed ad sections the default is 10 s on a first run or 15 s otherwise;
        // any other section gets 7 s.
        val adSectionName = AdSectionProvider.getSectionName(this)
        if (adSectionName.equals(StringDecoder.decode("", "")) ||
            adSectionName.equals(StringDecoder.decode("", "")) ||
            adSectionName.equals(StringDecoder.decode("", "")) ||
            adSectionName.equals(StringDecoder.decode("", ""))
        ) {

            if (isFirstRun) {
                // 第一次运行
                firstRunDuration = 10 * 1000L
                progressDuration = firstRunDuration
                Logger.log(StringDecoder.decode("", ""))
            } else {
                progressDuration = 15000L
                Logger.log(StringDecoder.decode("", ""))
            }
        } else {
            progressDuration = 7000L
            Logger.log(StringDecoder.decode("", ""))
        }

        // Remote config can override the default: "12000" gives 12 s. A value that is not numeric
        // keeps the default and logs the parse error.
        val progress = AdUtils.getConfig(StringDecoder.decode("", ""), progressDuration.toString())
        try {
            Logger.log(StringDecoder.decode("", "") + progress)
            progressDuration = progress.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Logger.log(StringDecoder.decode("", "") + e.message)
        }

        progressAnimator.setDuration(progressDuration)
        // The 100 ms start delay comes on top of the chosen duration before the bar starts
        // filling.
        progressAnimator.setStartDelay(100)
        progressAnimator.setInterpolator(LinearInterpolator())
        progressAnimator.addUpdateListener { animation ->
            binding.splashProgressBar.progress = animation.animatedValue as Int
        }
        progressAnimator.addListener(ProgressEndListener(this))
        progressAnimator?.start()


    }

    /**
     * On API 28 and above, lays content under the display cutout's short edges and makes the
     * status bar translucent; other versions are left as they are.
     */
    fun setFullscreenCutout(activity: Activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val window = activity.window
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Writing the attributes back is what applies the changed cutout mode to the
                // window.
                window.attributes = lp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called from several paths (startProgress, focus, timeout), so it runs only once: after the
     * first call lyIcon is visible and later calls return.
     */
    fun animateLogoIn() {
        val xBinding = binding
        if (xBinding.lyIcon.visibility != View.INVISIBLE) return // Already animated

        // lyIcon starts this distance higher and ivIcon half of it lower; both fade in over 1.5 s
        // while moving back.
        val displacement = DensityUtils.dpToPx(this, 56F)
        xBinding.lyIcon.y -= displacement
        xBinding.lyIcon.alpha = 0F
        xBinding.lyIcon.visibility = View.VISIBLE
        xBinding.lyIcon.animate().alpha(1f).setDuration(1500).start()

        AnimUtils.translateYTo(xBinding.lyIcon, 0F, 1500)


        xBinding.ivIcon.y += displacement / 2
        xBinding.ivIcon.alpha = 0F
        xBinding.ivIcon.visibility = View.VISIBLE
        xBinding.ivIcon.animate().alpha(1f).setDuration(1500).start()
        xBinding.ivIcon.animate().translationY(0f).setDuration(1500).setListener(object :
            AnimatorEndAdapter() {
            // The listener is cleared first so later animations on ivIcon don't run this again;
            // the root then scales up to 1.05 over 3 s.
            override fun onEnd(animator: Animator) {
                xBinding.ivIcon.animate().setListener(null)
                xBinding.lyRoot.animate().scaleX(1.05f).scaleY(1.05f).setDuration(3000).start()
            }
        }).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        val binding = binding
        if (binding != null) {
            // Stops the root scale animation, which may still be running when the activity is
            // destroyed.
            binding.lyRoot?.animate()?.cancel()
        }
        // Clears shouldNotify on the shared interstitial manager once the splash is gone.
        InterstitialAdManager.getInstance().shouldNotify = false
    }


    override fun onResume() {
        // Queued navigation is posted before super.onResume, and any Throwable from super is
        // caught so the splash keeps going.
        if (pendingDelayedStart) {
            navigateAfterDelay(500)
        }
        try {
            super.onResume()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // initView reads this flag back from savedInstanceState to skip the splash when the
        // activity is recreated.
        outState.putBoolean(StringDecoder.decode("", ""), true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hasWindowFocus = hasFocus
        if (hasFocus){
            // On a special device the first focus gain cancels any earlier job and starts progress
            // once; isSpecialDevice is cleared so later focus events don't start it again.
            if (isSpecialDevice) {
                focusJob?.cancel(null)
                focusJob = lifecycleScope.launch {
                    isSpecialDevice = false
                    startProgress()
                }
            }
        }
        // Focus gain also shows the logo; animateLogoIn returns early if the logo is already
        // visible.
        if (hasFocus && !isSpecialDevice) {
            animateLogoIn()
        }

    }

    private val m: b_2<SplashActivity, ActivitySplashBinding> = a_2 { activity: ComponentActivity ->
        ActivitySplashBinding.bind(ViewHelpersKt.bindRootView("", "", activity, activity))
    }
    /**
     * Every view read in this class, from the progress bar to the logo views, goes through this
     * property.
     */
    val binding: ActivitySplashBinding by m
}
