package tts

import android.content.Context
import app.callback2.ResultCallback
import app.tts.TtsManager
import app.tts.TtsSpeaker

/**
 * The voice that says the workout's cues: the voice engine (TtsManager, the phone's TextToSpeech). Nothing is said
 * while the voice or all sound is off; a cue said with force is said anyway. The app's speaker (app.speech.TtsSpeaker)
 * plays the downloaded voice files instead where it has them.
 */
open class DefaultAdsProvider {

    /** True while the voice is off. */
    open fun isAvailable(context: Context): Boolean = TtsSpeaker.isAllSoundMuted() || TtsSpeaker.isVoiceMuted()

    open fun useSystemTts(): Boolean = true

    /** Picks the voice engine (the preferred one, else the first found). */
    open fun initEngine(context: Context) {
        TtsSpeaker.Holder.INSTANCE.initEngine(context)
    }

    /** Says the text; queueMode true drops what is still being said. The callback gets the text once said. */
    open fun speakWithCallback(context: Context, text: String?, queueMode: Boolean, tag: ResultCallback?, force: Boolean) {
        if (!force && isAvailable(context)) return
        TtsManager.getInstance(context).speak(context, text, queueMode, tag)
    }

    open fun synthesizeToFile(context: Context, text: String, queueMode: Boolean, tag: ResultCallback?, force: Boolean) {
        speakWithCallback(context, text, queueMode, tag, force)
    }
}
