/*
 * Hosts the app's main tab screen and routes launch and notification intents into it. initData
 * runs first: it reads and clears a stored error log, then starts the startup task in the
 * background. initView then runs two signature checks, sets up features and config, asks for
 * notification permission, loads or reuses the MainFragment root, starts TTS setup and may open a
 * detail screen from an intent extra. The fragment field set in initView is later used by
 * onNewIntent to switch tabs. onActivityResult works through the TTS engines in the shared
 * Settings2 singleton, whose engineIndex persists between results, and onKeyDown puts a quit
 * dialog in front of leaving.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.KeyEvent

import anim.AnimatorConfig
import anim.DefaultAnimatorConfig

import base.BaseActivity

import cache.ConfigCache

import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.gson.internal.h

import consent.ConsentFormDismissListener
import consent.ConsentManager

import entry.LaunchFlagHandler

import app.feedback2.ErrorLogger

import app.alridor.AlriDorManager
import app.alridor.BackKeyListener as QuitDialogKeyListener
import app.alridor.ForwardingCloseListener as QuitDialogListener

import feature.FeatureInitializer

import me.yokeyword.fragmentation.SupportHelper as ChallengeFragment

import app.support.AnalyticsTracker
import helper.ConfigLoadedCallback
import helper.ConsentState
import app.support.PrefsEditor

import app.guide.MainFragment
import app.guide.getBottomBar
import app.guide.getFragments

import integrity.IntegrityCheck

import java.util.Arrays
import java.util.Locale

import loader.ConfigLoader

import logging.AppLogger

import login.LoginManager

import kotlin.Pair as ActionPair

import navigation.ActivityUtil as IntentFactory

import androidx.core.app.NotificationManagerCompat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.permission.NotificationPermissionHelper as PermissionNotification
import app.permission.PermissionRequestHolder as PermissionRequestSource

import quit.ExitDialogCallback

import notification.ReminderActions

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers as TaskDispatchers
import kotlinx.coroutines.GlobalScope as TaskScope
import kotlinx.coroutines.launch

import settings.AppSettings

import startup.MainStartupTask

import app.strings.StringDecoder

import app.tts.Settings2
import app.tts.TtsManager
import app.tts.TtsSpeaker

import app.listeners.UiUtils

import integrity.IntegrityCheck as SignatureVerifier

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.router.AppRouter
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity

class MainActivity : BaseActivity() {

    /**
     * Assigned in initView, either to the MainFragment the fragment manager restored or to a newly
     * created one; onNewIntent uses it without a check, so initView must have run before any new
     * intent arrives.
     */
    lateinit var fragment: MainFragment

    /**
     * LaunchFlagHandler runs only when the boolean extra is present and true; a missing extra
     * defaults to false.
     */
    override fun initData() {
        if (intent.getBooleanExtra(
                StringDecoder.decode("", ""),
                false
            )
        ) {
            LaunchFlagHandler.handle(this)
        }
        // Runs on the calling thread before the background task starts, so the stored log is sent
        // and deleted during startup.
        readAndDeleteErrorLog()
        // GlobalScope is not tied to this activity's lifecycle, so MainStartupTask, passed as the
        // coroutine body, keeps running on the IO dispatcher after the activity is destroyed.
        TaskScope.launch(
            TaskDispatchers.IO,
            CoroutineStart.DEFAULT,
            MainStartupTask(this, null)
        )
    }

    override fun initView() {
        // Compare part of the signing signature with the expected bytes
        try {
            // substring(318, 349) takes 31 characters; a shorter signature makes substring throw,
            // and the catch below treats that as a failed check.
            val signature = IntegrityCheck.getSignature(this).substring(318, 349)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            // The parity of the current time picks one of two comparisons: an even millisecond
            // compares a random-length prefix, an odd one compares all bytes with Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt excludes its upper bound; with 31 bytes the bound is 15, so end is
                // 0..14. Because index end is compared before the i > end exit, 1 to 15 leading
                // bytes are checked.
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > end) {
                        // 134217728 equals 0x8000000, so the xor test below gives zero only when
                        // every compared byte matched; the 16 from a mismatch leaves a non-zero
                        // result and calls fail.
                        result = 134217728
                        break
                    }
                    // If expected has fewer bytes than the prefix being compared, this index
                    // throws, and the catch also ends in fail.
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            // Any exception in the comparison, including range errors, is treated as a failed
            // check rather than being ignored.
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        // Same check against a second signature source
        try {
            // SignatureVerifier is IntegrityCheck imported under a second name, so this is the
            // same signature source read at a different 31-character window, 1112 to 1143, with
            // the same two-path comparison.
            val signature = SignatureVerifier.getSignature(this).substring(1112, 1143)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > end) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        // Config is built with type 2 and a decoded key; any Throwable from init is only printed,
        // so the rest of view setup still runs.
        val config = FeatureInitializer.Config().apply {
            key = StringDecoder.decode("", "")
            type = 2
        }
        try {
            FeatureInitializer.init(this, config)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (intent?.getStringExtra(
                StringDecoder.decode("", "")
            ) == StringDecoder.decode("", "")
        ) {
            // Config loading is skipped while consent is still pending; onResume shows the consent
            // form in that state.
            if (!ConsentState.pending) {
                val cacheForBoolean = ConfigCache.getConfigJson(this)
                var canShow = true
                // An empty cache leaves canShow true, so the first launch with no cached config
                // still loads it.
                if (cacheForBoolean != "") {
                    try {
                        // Loading is suppressed only when the flag key is present and not 1;
                        // malformed JSON is printed and leaves canShow true.
                        val jsonObject = JSONObject(cacheForBoolean)
                        if (jsonObject.has(StringDecoder.decode("", ""))
                            && jsonObject.getInt(StringDecoder.decode("", "")) != 1
                        ) {
                            canShow = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (canShow) {
                    val prefsEditor = PrefsEditor(this)
                    ConfigLoader().load(
                        this,
                        ConfigLoadedCallback(this, prefsEditor, null),
                        false
                    )
                }
            }
        }
        // The launch flag is cleared right after the request is sent, whatever the user chooses;
        // the answer is handled in onRequestPermissionsResult or, after a trip to system settings,
        // in onResume.
        if (AppSp.needRequestNotificationPermission()) {
            val source = PermissionRequestSource(this)
            PermissionNotification.request(
                this,
                source,
                true
            )
            AppSp.requestNotificationOnLaunch = false
        }
        // Defaults to tab 1 when the extra is absent. It is passed into the fragment's arguments
        // only when a new fragment is created; a restored fragment keeps its own state.
        val initTab = intent.getIntExtra(EXTRA_TAB_INDEX, 1)
        // After the activity is recreated, the fragment manager already holds the MainFragment.
        // Reusing it avoids loading a second root fragment into the container.
        val tempFragment: MainFragment? = ChallengeFragment.findFragment(supportFragmentManager, MainFragment::class.java)
        if (tempFragment == null) {
            val bundle = Bundle().apply {
                putInt(StringDecoder.decode("", ""), initTab)
            }
            val newFragment = MainFragment()
            newFragment.arguments = bundle
            fragment = newFragment
            fragmentDelegate.loadRootFragment(R.id.fl_container, fragment, true, false)
        } else {
            fragment = tempFragment
        }

        // Error is caught as well as Exception, so a failure in TTS setup never stops the
        // analytics and deep-link steps that follow. onActivityResult handles TextToSpeech
        // voice-data results under request codes 1002 and 1003.
        try {
            TtsManager.getInstance(this).init(this)
            TtsManager.getInstance(this).requestVoiceCheck(this)
        } catch (e:Exception) {
            e.printStackTrace()
        } catch (e:Error) {
            e.printStackTrace()
        }

        AnalyticsTracker.track(this)
        // The int extra defaults to 0. Value 1 opens StepDetailActivity, 2 opens
        // DrinkDetailActivity with an action from ReminderActions, and any other value opens
        // nothing.
        when (intent.getIntExtra(StringDecoder.decode("", ""), 0)) {
            1 -> {
                startActivity(IntentFactory.createIntent(this, StepDetailActivity::class.java, emptyArray()))
            }
            2 -> {
                val wxDrinkIntent = Intent(this, DrinkDetailActivity::class.java)
                wxDrinkIntent.action = ReminderActions.getAction(this, StringDecoder.decode("", ""))
                startActivity(wxDrinkIntent)
            }
        }
    }

    override fun setStatusBar() {
        UiUtils.setTransparentStatusBarEmui(this)
    }

    override fun onResume() {
        super.onResume()
        // The form is shown again on every resume while consent is pending. A null form or a
        // thrown error is reported through the listener's onFailure, and the listener itself may
        // be null.
        if (ConsentState.pending) {
            val consentManager = ConsentManager.getInstance()
            val context = applicationContext
            try {
                if (consentManager.consentForm != null) {
                    consentManager.listener?.onFormShow()
                    consentManager.consentForm!!.show(this@MainActivity, ConsentFormDismissListener(consentManager, context))
                } else {
                    consentManager.listener?.onFailure("consentForm is null")
                }
            } catch (e: Throwable) {
                AppLogger.getInstance().logException(e)
                consentManager.listener?.onFailure("showConsentForm exception " + e.message)
            }
        }
        // This covers a user who turned notifications on in system settings and came back. The
        // runtime-permission answer arrives separately in onRequestPermissionsResult.
        if (PermissionNotification.pendingResult && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            PermissionNotification.onNotificationEnabled(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see this intent instead of the
        // one that launched the activity.
        this.setIntent(intent)
        // When this flag is set, the TTS check is finished and the first tab selected. If
        // WorkoutSp holds a pending workout, ExerciseActivity is started with its id and day. The
        // early return skips the tab and source routing below.
        if (intent?.getBooleanExtra(StringDecoder.decode("", ""), false) == true) {
            TtsManager.getInstance(this).finishCheck()
            LaunchFlagHandler.handle(this)
            val fragment = this.fragment
            fragment.selectFirstTab()
            val workout = WorkoutSp.pendingWorkout
            if (workout != null) {
                startActivity(
                    IntentFactory.createIntent(
                        this,
                        ExerciseActivity::class.java,
                        arrayOf(
                            ActionPair(StringDecoder.decode("", ""), workout.workoutId),
                            ActionPair(StringDecoder.decode("", ""), workout.day)
                        )
                    )
                )
            }

            return
        }

        // Tab routing only happens when a MainFragment is attached. Index 0 shows fragment 0, 1
        // selects the first tab, and 2 shows TAB_INDEX_3 when there are four tabs, otherwise
        // TAB_INDEX_2. Any other index is ignored. The !! on getFragments entries throws if a slot
        // is empty.
        var selectIndex: Int? = intent?.getIntExtra(EXTRA_TAB_INDEX, 1)
        val tempFragment: MainFragment? =
            ChallengeFragment.findFragment(supportFragmentManager, MainFragment::class.java)
        if (tempFragment != null) {
            when (selectIndex) {
                0 -> {
                    val fragment = this.fragment
                    fragment.switchFragment(
                        fragment.getFragments()[0]!!,
                        fragment.getFragments()[fragment.currentTab]!!
                    )
                    fragment.getBottomBar().setCurrentItem(0)
                }
                1 -> {
                    this.fragment.selectFirstTab()
                }
                2 -> {
                    val fragment = this.fragment
                    if (fragment.hasFourTabs()) {
                        fragment.switchFragment(
                            fragment.getFragments()[MainFragment.TAB_INDEX_3]!!,
                            fragment.getFragments()[fragment.currentTab]!!
                        )
                        fragment.getBottomBar().setCurrentItem(MainFragment.TAB_INDEX_3)
                    } else {
                        fragment.switchFragment(
                            fragment.getFragments()[MainFragment.TAB_INDEX_2]!!,
                            fragment.getFragments()[fragment.currentTab]!!
                        )
                        fragment.getBottomBar().setCurrentItem(MainFragment.TAB_INDEX_2)
                    }
                }
            }
        }
        // The source extra picks a follow-up. The first branch switches to TAB_INDEX_1 and opens
        // the workout data detail screen on pager page 1, forwarding a boolean that defaults to
        // false. The second branch records analytics and returns to the first tab.
        val from = intent?.getStringExtra(StringDecoder.decode("", ""))
        if (from == StringDecoder.decode("", "")) {
            val selectTab = intent!!.getBooleanExtra(StringDecoder.decode("", ""), false)
            val fragment = this.fragment
            fragment.switchFragment(
                fragment.getFragments()[MainFragment.TAB_INDEX_1]!!,
                fragment.getFragments()[fragment.currentTab]!!
            )
            fragment.getBottomBar().setCurrentItem(MainFragment.TAB_INDEX_1)
            // The intent is built from and started by the fragment's host activity, which
            // requireActivity throws for if the fragment is detached.
            val wxWorkoutDataDetailIntent = AppRouter.getWorkoutDataDetailIntent(fragment.requireActivity())
            wxWorkoutDataDetailIntent.putExtra(
                "workout_history_detail_pager_index",
                1
            )
            wxWorkoutDataDetailIntent.putExtra(
                StringDecoder.decode("", ""),
                selectTab
            )
            fragment.requireActivity().startActivity(wxWorkoutDataDetailIntent)
        } else if (from == StringDecoder.decode("", "")) {
            AnalyticsTracker.track(this)
            this.fragment.selectFirstTab()
        }
    }


    override fun createFragmentAnimator(): AnimatorConfig {
        return DefaultAnimatorConfig()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_b
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Cleared after the default back handling so SplashActivity does not treat the app as
        // still launched.
        SplashActivity.isLaunched = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 101 with a granted first result counts. A cancelled request gives
        // empty arrays, and a denial does nothing here.
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionNotification.onNotificationEnabled(this@MainActivity)
        }
    }

    private fun readAndDeleteErrorLog() {
        try {
            // Reading and deleting both lock the ErrorLogger object, so they do not interleave
            // with other code that locks the same object. A missing file makes readText throw,
            // which the outer catch swallows.
            val errorLog = synchronized(ErrorLogger) {
                ErrorLogger.getLogFile(this@MainActivity).readText()
            }
            if (errorLog.isNotEmpty()) {   // log the stored error once, then delete the file
                // The whole log text becomes the message of an IllegalStateException so it can be
                // sent through the exception logger. An empty file is left in place.
                AppLogger.getInstance().logException(IllegalStateException(errorLog))
                synchronized(ErrorLogger) {
                    val file = ErrorLogger.getLogFile(this@MainActivity)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val tts = TtsManager.getInstance(this)
        // isPass is true only for 1002, so engine sorting can happen only for that code. Any other
        // request code skips straight to the login provider and super.
        if (requestCode == 1003 || requestCode == 1002) {
            var checkPassed = false
            val isPass = requestCode == 1002
            val settings = JSONObject()
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // True only for 1002 when the has_checked_default_engine preference is false or
                // missing; a null prefs object counts as false.
                val shouldSortFixed =
                    !(AppSettings.getPrefs()?.getBoolean("has_checked_default_engine", false) ?: false) && isPass
                var findCurrentEngineInfo = false
                // Out-of-range indexes give null, for example engineIndex 3 with 3 engines, rather
                // than throwing.
                val currentEngine =
                    if (shouldSortFixed && Settings2.getInstance().engineIndex < Settings2.getInstance().engines.size) {
                        Settings2.getInstance().engines[Settings2.getInstance().engineIndex]
                    } else {
                        null
                    }
                val voices =
                    data!!.getSerializableExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES) as ArrayList<String?>?
                if (voices != null) {
                    var voicesJA = JSONArray()

                    val locale = resources.configuration.locale

                    for (voice in voices) {
                        if (voice != null) {
                            var findDuplicated = false
                            // Voices are split on "-". For example, after "en-US" the entries
                            // "en-GB" and "en" are both kept, because the country or the part
                            // count differs, while a second "en-US" is skipped as a duplicate.
                            val currentVoice = voice.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (shouldSortFixed && currentVoice.size == 2) {
                                val locale1 = Locale(currentVoice[0])
                                // The match compares display language names, so a voice's language
                                // code and the device locale count as equal when their languages
                                // display with the same name.
                                if (locale != null && TextUtils.equals(
                                        locale.displayLanguage,
                                        locale1.displayLanguage
                                    )
                                ) {
                                    findCurrentEngineInfo = true
                                }
                            }

                            // skip voices whose language (and country) is already listed
                            for (i in 0 until voicesJA.length()) {
                                try {
                                    val names = voicesJA.getString(i).split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (names.size == currentVoice.size) {
                                        if (names.size == 1) {
                                            if (names[0] == currentVoice[0]) {
                                                findDuplicated = true
                                                break
                                            }
                                        } else if (names.size > 1 && names[0] == currentVoice[0] && names[1] == currentVoice[1]) {
                                            findDuplicated = true
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A malformed stored entry ends the duplicate scan early, and
                                    // the voice is then added unless a duplicate was already
                                    // found.
                                    e.printStackTrace()
                                    break
                                }
                            }
                            if (!findDuplicated) {
                                voicesJA.put(voice)
                            }
                        }
                    }
                    var isReady = true
                    // When sorting applies and any of these conditions holds, the engine is not
                    // accepted yet. If a voice matched and an engine exists, the language and
                    // voices are first saved in Settings2 so the last engine can fall back to
                    // them.
                    if (shouldSortFixed && (!findCurrentEngineInfo || currentEngine == null || TextUtils.equals(
                            currentEngine.name,
                            ""
                        ))
                    ) {
                        if (findCurrentEngineInfo && currentEngine != null && TextUtils.equals(
                                currentEngine.name,
                                ""
                            )
                        ) {
                            Settings2.getInstance().ready = findCurrentEngineInfo
                            Settings2.getInstance().language = currentEngine.label
                            Settings2.getInstance().voices = voicesJA
                        }
                        isReady = false
                    }


                    // engineIndex lives in the Settings2 singleton, so each failed result moves
                    // one engine forward and a later result continues from there. With 3 engines,
                    // indexes go 0, 1, 2. At 2 the saved voices are used if ready, otherwise the
                    // list is reset. With an empty list, size - 1 is -1, neither branch runs and
                    // the check fails.
                    if (!isReady) {
                        if (Settings2.getInstance().engineIndex < Settings2.getInstance().engines.size - 1) {
                            Settings2.getInstance().engineIndex += 1
                            tts.selectEngine(
                                this,
                                Settings2.getInstance().engines[Settings2.getInstance().engineIndex].name,
                                true,
                                true
                            )
                        } else if (Settings2.getInstance().engineIndex == Settings2.getInstance().engines.size - 1) {
                            if (Settings2.getInstance().ready) {
                                isReady = true
                                voicesJA = Settings2.getInstance().voices
                                if (currentEngine != null) {
                                    currentEngine.name = ""
                                    currentEngine.label = Settings2.getInstance().language
                                }
                            } else {
                                Settings2.getInstance().engineIndex = 0
                                Settings2.getInstance().engines.clear()
                                //add null for not get tts config, just to get engine
                                val defaultTTS = TextToSpeech(this, null)
                                val engines = defaultTTS.engines
                                val engineInfo =
                                    TtsManager.findEngine(defaultTTS.defaultEngine, engines)
                                if (engineInfo != null) {
                                    TtsSpeaker.Holder.INSTANCE.listener?.onEvent(
                                        "",
                                        engineInfo.name
                                    )
                                    AppSettings.setEngineLabel(engineInfo.label)
                                    AppSettings.setEngineName(engineInfo.name)
                                }
                                defaultTTS.shutdown()
                                // The not-available dialog is shown at most once; the preference
                                // is set straight after showing it.
                                if (AppSettings.getPrefs()
                                        ?.getBoolean("has_show_tts_not_available_dialog", false) != true
                                ) {
                                    TtsSpeaker.Holder.INSTANCE.listener?.onEvent(
                                        "",
                                        ""
                                    )
                                    TtsManager.getInstance(this).showNotAvailableDialog(null)
                                    AppSettings.putBoolean(
                                        AppSettings.getPrefs(),
                                        "has_show_tts_not_available_dialog",
                                        true
                                    )
                                }
                            }
                        }
                    }
                    // On success, the voice list is stored as JSON with result success, the engine
                    // label and name are saved, and the engine is marked ready and checked.
                    checkPassed = isReady
                    if (checkPassed) {
                        try {
                            settings.put("result", "success")
                            settings.put("data", voicesJA.toString())
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }

                        if (currentEngine != null) {
                            TtsSpeaker.Holder.INSTANCE.listener?.onEvent("", currentEngine.name)
                        }
                        if (currentEngine != null) {
                            TtsSpeaker.Holder.INSTANCE.listener?.onEvent(
                                "",
                                currentEngine.name
                            )
                            AppSettings.setEngineLabel(currentEngine.label)
                            AppSettings.setEngineName(currentEngine.name)
                        }
                        tts.onEngineReady()
                        TtsManager.getInstance(this).engineSelecting = true
                        tts.finishCheck()
                        AppSettings.setVoiceCheckResult(settings.toString())
                    }
                }
            } else {
                // Any result code other than CHECK_VOICE_DATA_PASS stores a failed result. A pass
                // with no voices stores nothing and still counts as a failure below.
                try {
                    settings.put("result", "failed")
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

                checkPassed = false
                AppSettings.setVoiceCheckResult(settings.toString())
            }
            if (!checkPassed) {
                tts.onEngineFailed()
                // The engine picker opens only when no engine selection is already under way.
                if (!tts.engineSelecting) {
                    tts.showEngineDialog(this, true)
                }
            } else {
                tts.finishCheck()
            }
        }
        // Every request code is forwarded to the current login provider, including the TTS ones
        // handled above.
        LoginManager.currentProvider?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the manager reports ready, back is always consumed by returning true, even if
            // building the dialog throws. The dialog is built only when none is showing; otherwise
            // the manager is released and the activity finishes.
            if (AlriDorManager.getInstance().isReady(this)) {
                try {
                    val manager = AlriDorManager.getInstance()
                    val callback = ExitDialogCallback(this)
                    val dialog: Dialog? = manager.dialog
                    val shown: Boolean
                    if (dialog != null && dialog.isShowing || !manager.isReady(this)) {
                        shown = false
                    } else {
                        manager.dialog = manager.QuitDialog(
                            this,
                            R.layout.dialog_quit_ads,
                            manager.isReady(this),
                            QuitDialogListener(manager, callback)
                        ).also { it.setOnKeyListener(QuitDialogKeyListener(manager, callback)) }
                        manager.dialog!!.show()
                        shown = true
                    }
                    if (!shown) {
                        AlriDorManager.getInstance().release(this)
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            } else {
                // When the manager is not ready, it is released and the default back handling
                // runs.
                AlriDorManager.getInstance().release(this)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmField
        val EXTRA_TAB_INDEX: String = StringDecoder.decode("", "")
    }
}
