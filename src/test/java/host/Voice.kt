/*
 * Gets text-to-speech ready the way the main screen would leave it, and returns the shadow of
 * TtsManager's TextToSpeech. It registers an engine service that answers the TTS service intent,
 * names that engine in AppSettings and makes US English available. It then rebuilds the manager's
 * TextToSpeech, answers its init listener with SUCCESS, and runs the looper until Settings2
 * reports that TTS is available.
 */
package host

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.speech.tts.TextToSpeech
import app.tts.Settings2
import app.tts.TtsManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import settings.AppSettings
import java.util.Locale

/** An installed voice engine, chosen and answered as ready, as the main screen leaves it; the host's TextToSpeech. */
fun readyVoice(context: Context): ShadowTextToSpeech {
    val engine = ComponentName("com.example.tts", "com.example.tts.Engine")
    val pm = shadowOf(context.packageManager)
    pm.addServiceIfNotPresent(engine)
    // Without this intent filter the package manager would not list the service as a TTS engine,
    // even though the service itself is registered.
    pm.addIntentFilterForService(engine, IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    AppSettings.engineName = engine.packageName
    ShadowTextToSpeech.addLanguageAvailability(Locale.US)
    // shutdownTts runs first so that createTts builds a new instance bound to the engine just
    // chosen, not one left over from an earlier test.
    val manager = TtsManager.getInstance(context).apply { shutdownTts() }
    manager.createTts()
    // The init listener is answered directly with SUCCESS, as the engine would answer it after
    // binding.
    shadowOf(manager.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
    idleUntil { Settings2.getInstance().isTtsAvailable(context) }
    return shadowOf(manager.tts)
}
