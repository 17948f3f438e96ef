/*
 * Startup order matters here. The instance is stored first, so appContext and isMainProcess work
 * for everything that follows. Kotpref is initialised before its Gson is attached and before the
 * later steps run. The voice and video domains are assigned before the locale update and the
 * keeper start.
 */
package dradavia.femalefitness.womenworkout.loseweight

import exercise.video.VideoConfig
import android.app.Application
import android.content.Context
import android.os.Build
import analytics.AnalyticsHolder
import androidx.work.Configuration
import app.activity.ActivityLifecycleTracker
import app.callback.RemoteDataMerger
import app.prefs.GsonHolder
import app.speech.SpeechShareAdsHandler
import app.workout.WorkoutRepository
import audio.LocaleConfig
import com.chibatching.kotpref.Kotpref
import com.zaldadex.workout.framework.utils.MergeUtils
import common.explore.ExploreManager
import gsonsupport.KotprefGson
import helpers.AppForeground
import lanredor.DrinkModelCenter
import lib.keeper.core.init.Initializer

/**
 * The app's Application: holds the app context, sets up the preferences (Kotpref and its Gson), opens the workout
 * database, tracks whether a screen is on show, turns the water reminder on when it is enabled, sets the voice
 * server and locale, starts the service keeper, sets up the explore library (the discover page's modules) and hands
 * the account sync the merger of the app's own backup data (RemoteDataMerger) and the challenge pages their host
 * callbacks (SpeechShareAdsHandler) at start. WorkManager (which runs the
 * account sync) starts on its first use, with the default configuration.
 */
class App : Application(), Configuration.Provider {

    /**
     * Implementing Configuration.Provider lets WorkManager take its configuration from the
     * Application; this one sets nothing beyond the defaults.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Only onCreate assigns this. It is null before onCreate runs, for example while a
        // ContentProvider created earlier is being set up.
        instance = this
        Kotpref.init(this)
        // Needs Kotpref to be initialised first, which the line above does.
        KotprefGson.set(Kotpref, GsonHolder.gson)
        WorkoutRepository.initDatabase(this)
        registerActivityLifecycleCallbacks(AppForeground)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        // Every process of the app runs onCreate, so the reminder is scheduled only in the main
        // process and not once per process.
        if (isMainProcess()) DrinkModelCenter.getInstance(this).model.scheduleReminder()
        LocaleConfig.domain = getString(R.string.voice_server_url)
        VideoConfig.videoDomain = getString(R.string.video_server_domain)
        LocaleConfig.updateLocale()
        Initializer.init(this)
        ExploreManager.init(this)
        MergeUtils.appDataMerger = RemoteDataMerger()
        AnalyticsHolder.logger = SpeechShareAdsHandler(this)
    }

    companion object {
        @JvmStatic
        var instance: App? = null
            private set

        @JvmStatic
        fun appContext(): Context? = instance?.applicationContext

        /** True in the app's own process, false in its side processes (services declared with android:process). */
        @JvmStatic
        fun isMainProcess(): Boolean {
            // Before onCreate there is no instance, and the answer defaults to the main process.
            val app = instance ?: return true
            // Application.getProcessName exists from API 28; below that, name is null and every
            // process counts as the main one.
            val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
            // A side process's name is the package name plus a suffix such as ":remote", so only
            // an exact match counts as main.
            return name == null || name == app.packageName
        }
    }
}
