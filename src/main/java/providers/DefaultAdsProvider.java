/*
 * Speaks text through TtsManager. show and synthesizeToFile both end in speakWithCallback, and
 * initEngine prepares the engine held by TtsSpeaker's holder.
 */
package providers;

import android.content.Context;

import adsource.AdsProvider;
import app.callback2.ResultCallback;
import app.tts.TtsManager;
import app.tts.TtsSpeaker;

/**
 * The system's text-to-speech engine (app.tts.TtsManager) as the app's voice. The app's speaker (app.speech.TtsSpeaker)
 * extends it to play a cue's downloaded voice file instead where it has one.
 */
public class DefaultAdsProvider extends AdsProvider {
    @Override
    public void show(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        // show is the AdsProvider entry point and adds nothing to speakWithCallback.
        speakWithCallback(context, text, flush, callback, force);
    }

    /** Says the text; flush drops what is still being said. The callback gets the text once said. */
    public void speakWithCallback(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        // A null callback is swapped for a no-op, so TtsManager always receives one.
        TtsManager.getInstance(context).speak(context, text, flush, callback != null ? callback : said -> { });
    }

    public void synthesizeToFile(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        speakWithCallback(context, text, flush, callback, force);
    }

    /** Picks the voice engine (the preferred one, else the first found). */
    public void initEngine(Context context) {
        // Goes through the single instance in TtsSpeaker.Holder, so every provider shares one
        // engine choice.
        TtsSpeaker.Holder.INSTANCE.initEngine(context);
    }
}
