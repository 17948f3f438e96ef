/*
 * Checks both paths of a workout cue: a cue whose voice file is on disk is played through
 * SoundChannelPlayer's SoundPool, and one without is spoken by the speech engine reached through
 * the ads adapter's provider slot. After each test the engine is shut down and the manager's
 * instance dropped, so the next test builds a new one.
 */
package app.speech

import android.os.Looper
import ads.adapter.AdMediationAdapter
import androidx.lifecycle.q0_2
import app.tts.TtsManager
import host.readyVoice
import audio.SoundChannelPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        // The shadow SoundPool reports a load only when told, so the load is completed by hand
        // before the idle lets the play happen.
        pool.notifyPathLoaded(file.absolutePath, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pool.wasPathPlayed(file.absolutePath))
    }

    @Test
    fun aCueWithoutVoiceFilesIsSaidByTheEngine() {
        val tts = readyVoice(context)

        // through the speakers' facade, as the workout's speakers say a cue
        val system = AdMediationAdapter.adsProvider
        // The original provider is saved first and put back in finally, so a failing assertion
        // cannot leave this speaker installed for later tests.
        AdMediationAdapter.adsProvider = TtsSpeaker().apply { speechEnabled = false }
        try {
            AdMediationAdapter.INSTANCE.show(context, "Ready to go", true)
            // The engine receives the cue in lower case.
            assertEquals("ready to go", tts.lastSpokenText)

            // the voice off: nothing is said
            tts.clearLastSpokenText()
            app.tts.TtsSpeaker.setVoiceMuted(true)
            AdMediationAdapter.INSTANCE.show(context, "Rest", true)
            assertEquals(null, tts.lastSpokenText)
        } finally {
            AdMediationAdapter.adsProvider = system
        }
    }
}
