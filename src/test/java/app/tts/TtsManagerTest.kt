/*
 * Checks the speech engine's start-up under Robolectric. Setup registers one service that answers
 * the speech-service intent, so the engine lookup finds it. start() then runs init and
 * requestVoiceCheck, fires the shadow engine's init callback with SUCCESS, and waits until the
 * settings report the engine usable. The tests read the stored engine package, the language set on
 * the engine and the voice-data check request. TtsManager is a singleton, so setup shuts down any
 * leftover engine and teardown also nulls the instance; each test then builds a fresh one.
 */
package app.tts

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import host.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import settings.AppSettings
import java.util.Locale

/** The voice engine at the main screen's start (TtsManager.init, requestVoiceCheck), on a phone with one engine. */
@RunWith(RobolectricTestRunner::class)
class TtsManagerTest {
    /**
     * Its package name is what the tests expect as the stored engine name and as the target of the
     * voice-data check intent.
     */
    private val engine = ComponentName("com.google.android.tts", "com.google.android.tts.Engine")
    private lateinit var activity: AppCompatActivity

    @Before
    fun installEngine() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The singleton may still hold an engine bound to an earlier test's activity, so it is
        // shut down before this test's engine is built.
        TtsManager.getInstance(activity).shutdownTts()
        val pm = shadowOf(activity.packageManager)
        pm.addServiceIfNotPresent(engine)
        // The filter carries the speech-service action with the default category, so a query for
        // engines by that action resolves to this component.
        pm.addIntentFilterForService(engine, IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Starts as the main screen does and answers the engine's init; true once the engine is usable. */
    private fun start(): Boolean {
        val manager = TtsManager.getInstance(activity)
        manager.init(activity)
        manager.requestVoiceCheck(activity)
        // The shadow engine never calls its init listener by itself, so the test answers the last
        // built engine with SUCCESS.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        idleUntil { Settings2.getInstance().isTtsAvailable(activity) }
        return Settings2.getInstance().isTtsAvailable(activity)
    }

    /** The engine's threads (init, progress) end here, so that they post nothing to later tests' screens. */
    @After
    fun stopEngine() {
        TtsManager.getInstance(activity).shutdownTts()
        TtsManager.instance = null
    }

    @Test
    fun startPicksTheEngineBuildsItAndChecksItsVoiceData() {
        // Only registered locales count as available to the shadow engine; the last test leaves US
        // out to force the fallback.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        assertTrue(start())
        assertEquals(engine.packageName, AppSettings.engineName)
        assertEquals(Locale.US, shadowOf(TtsManager.getInstance(activity).tts).currentLanguage)
        val check = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", check.intent.action)
        assertEquals(engine.packageName, check.intent.`package`)
        // The check is started for a result with request code 1002, which must match what the
        // manager sends.
        assertEquals(1002, check.requestCode)

        // a failed check offers the no-engine tip (the main screen's answer); its button opens the voice guide
        TtsManager.getInstance(activity).showNoTtsTip(activity, true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's handling is posted, so the main looper is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TTSNotFoundActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theVoiceStartTellsItsCallerOnceTheEngineIsReady() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        var ready = false
        // The fifth argument is the callback that sets ready; the test passes null or false for
        // the others.
        TtsSpeaker.Holder.INSTANCE.startSpeaking(activity, Locale.US, null, null, { ready = true }, false, false)
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        idleUntil { ready }
        assertTrue(ready)
    }

    @Test
    fun aLanguageTheEngineLacksFallsBackToEnglish() {
        // The stored voice language is Japanese, but only English is registered as available. The
        // engine must therefore end up set to Locale.ENGLISH.
        AppSettings.putString(AppSettings.getPreferences(), "voice_language", "ja-JP")
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        assertTrue(start())
        assertEquals(Locale.ENGLISH, shadowOf(TtsManager.getInstance(activity).tts).currentLanguage)
    }
}
