package app.speech

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.tts.TextToSpeech
import ads.adapter.AdMediationAdapter
import androidx.lifecycle.q0_2
import app.tts.Settings2
import app.tts.TtsManager
import audio.SoundChannelPlayer
import host.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import settings.AppSettings
import java.util.Locale
import java.util.zip.ZipFile

/** The workout's cues: the downloaded voice file where there is one, else the voice engine. */
@RunWith(RobolectricTestRunner::class)
class TtsSpeakerTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** The engine's threads (init, progress) end here, so that they post nothing to later tests' screens. */
    @After
    fun stopEngine() {
        TtsManager.getInstance(context).shutdownTts()
        TtsManager.instance = null
    }

    @Test
    fun aCueWithItsVoiceFilePlaysThatFile() {
        // the man's voice pack (the app's voice) as its download leaves it
        val file = q0_2.c(context, "3", true).apply { parentFile!!.mkdirs() }
        ZipFile("build-tools/voice-data/man/en/base.zip").use { zip -> file.writeBytes(zip.getInputStream(zip.getEntry("3")).readBytes()) }

        TtsSpeaker().speakWithCallback(context, "3", true, null, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pool = shadowOf(SoundChannelPlayer.soundPool)
        pool.notifyPathLoaded(file.absolutePath, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pool.wasPathPlayed(file.absolutePath))
    }

    @Test
    fun aCueWithoutVoiceFilesIsSaidByTheEngine() {
        val engine = ComponentName("com.example.tts", "com.example.tts.Engine")
        val pm = shadowOf(context.packageManager)
        pm.addServiceIfNotPresent(engine)
        pm.addIntentFilterForService(engine, IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        AppSettings.engineName = engine.packageName
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        val manager = TtsManager.getInstance(context).apply { shutdownTts() }
        manager.createTts()
        shadowOf(manager.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        idleUntil { Settings2.getInstance().isTtsAvailable(context) }

        // through the speakers' facade, as the workout's speakers say a cue
        val system = AdMediationAdapter.adsProvider
        AdMediationAdapter.adsProvider = TtsSpeaker().apply { speechEnabled = false }
        try {
            AdMediationAdapter.INSTANCE.show(context, "Ready to go", true)
            assertEquals("ready to go", shadowOf(manager.tts).lastSpokenText)

            // the voice off: nothing is said
            shadowOf(manager.tts).clearLastSpokenText()
            app.tts.TtsSpeaker.setVoiceMuted(true)
            AdMediationAdapter.INSTANCE.show(context, "Rest", true)
            assertEquals(null, shadowOf(manager.tts).lastSpokenText)
        } finally {
            AdMediationAdapter.adsProvider = system
        }
    }
}
