/*
 * Walks the screen for a missing voice engine from step 1 to its fade-out under Robolectric. The
 * test fakes an engine install through the shadow package manager. It moves between steps with
 * clicks and pause-resume cycles, and reads the step and fade state from the activity. The TTS
 * manager is a shared singleton, so it is shut down and cleared after the test.
 */
package tts.notfound

import android.content.ComponentName
import app.tts.TtsManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import host.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import settings.AppSettings
import java.time.Duration
import java.util.Locale

/** The voice guide on a phone with no voice engine: get one, wait, found; get the voice data, wait, done, try it. */
@RunWith(RobolectricTestRunner::class)
class TTSNotFoundActivityTest {

    /**
     * Runs the main looper first, so that pending fragment changes are committed before the
     * current page's view is searched.
     */
    private fun <T : android.view.View> TTSNotFoundActivity.page(id: Int): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.ly_fragment)!!.requireView().findViewById(id)
    }

    /** The engine's threads (init, progress) end here, so that they post nothing to later tests' screens. */
    @After
    fun stopEngine() {
        TtsManager.getInstance(RuntimeEnvironment.getApplication()).shutdownTts()
        // Clearing the singleton makes the next test build a new manager instead of reusing the
        // one that was shut down.
        TtsManager.instance = null
    }

    @Test
    fun walksTheStepsToTheEnd() {
        val controller = Robolectric.buildActivity(TTSNotFoundActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(1, screen.step)

        screen.page<TextView>(R.id.tv_btn_download).performClick()
        assertEquals(2, screen.step)
        // Step 2 opens a store search for a text-to-speech engine.
        assertEquals("market://search?q=text to speech", shadowOf(screen).nextStartedActivity.dataString)
        assertTrue(screen.page<TextView>(R.id.tv_engine_not_found_tip).text.contains("install it manually"))

        // an engine is installed meanwhile: back on the guide, it is found
        val engine = ComponentName("com.example.tts", "com.example.tts.Engine")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addServiceIfNotPresent(engine)
        // The service only counts as an engine if it answers the TTS service action with the
        // default category.
        pm.addIntentFilterForService(engine, IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // Resuming makes the screen look for an engine again, which moves it to step 3.
        controller.pause().resume()
        assertEquals(3, screen.step)
        assertEquals("Step 1/2", screen.page<TextView>(R.id.tv_step).text.toString())

        screen.page<TextView>(R.id.tv_btn_next).performClick()
        assertEquals(4, screen.step)
        assertEquals("English(United States)", screen.page<TextView>(R.id.tv_language).text.toString())

        // The engine name chosen here decides the package of the install-data intent checked
        // below.
        AppSettings.engineName = engine.packageName
        screen.page<TextView>(R.id.tv_btn_next).performClick()
        assertEquals(5, screen.step)
        val install = shadowOf(screen).nextStartedActivity
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", install.action)
        assertEquals(engine.packageName, install.`package`)
        assertEquals("Waiting for the voice data of English(United States).", screen.page<TextView>(R.id.tv_sub_title).text.toString())

        // Coming back from the data install moves the screen to step 6.
        controller.pause().resume()
        assertEquals(6, screen.step)
        // try it: the engine starts, then says the test phrase
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
        screen.page<View>(R.id.view_btn_try).performClick()
        // The test starts the engine itself by calling the stored init listener with SUCCESS.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        val spoken = { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText } }
        // The phrase is spoken after the init, not at once, so the test polls until some text has
        // been spoken.
        idleUntil(Duration.ofMillis(100)) { spoken() != null }
        assertEquals(screen.getString(R.string.speech_engine_found_content), spoken())

        screen.page<TextView>(R.id.tv_finish).performClick()
        // One second of main-looper time lets the fade run through to state 3 and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(3, screen.fadeState)
        assertTrue(screen.isFinishing)
    }
}
