/*
 * Sets up text-to-speech for the app through the Holder.INSTANCE singleton. startSpeaking stores
 * the event callback, picks an engine on first use through initEngine, starts TtsManager's engine
 * and arms a one-shot ready listener. The chosen engine is saved through AppSettings so later
 * calls skip detection, and events reach the single static callback through notifyCallback. It
 * also reads and writes the mute preferences and restarts the engine when the voice's locale no
 * longer matches.
 */
package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;

import settings.AppSettings;
import com.zj.lib.tts.TTSFilter;
import app.callback2.Listener;

import java.util.List;
import java.util.Locale;

public class TtsSpeaker {

    /** One callback for the engine's events; Kotlin callers read it as TtsSpeaker.callback or Holder.INSTANCE.callback. */
    public static Callback callback;

    public Callback getCallback() {
        return callback;
    }

    /** The main screen's name of the same callback. */
    public Callback getListener() {
        return callback;
    }

    public interface Callback {
        void onResult(String str, String str2);

        /** The main screen's name of onResult. */
        default void onEvent(String str, String str2) {
            onResult(str, str2);
        }
    }

    private TtsSpeaker() {
    }



    /**
     * Missing preferences read as unmuted.
     */
    public static boolean isAllSoundMuted() {
        SharedPreferences preferences = AppSettings.INSTANCE.getPreferences();
        return preferences != null ? preferences.getBoolean("all_sound_mute", false) : false;
    }

    public static boolean isVoiceMuted() {
        SharedPreferences sharedPreferences = AppSettings.INSTANCE.getPreferences();
        return sharedPreferences != null ? sharedPreferences.getBoolean("voice_mute", false) : false;
    }

    public static void setAllSoundMuted(boolean muted) {
        AppSettings.INSTANCE.putBoolean(AppSettings.INSTANCE.getPreferences(), "all_sound_mute", muted);
    }

    public static void setVoiceMuted(boolean muted) {
        AppSettings.INSTANCE.putBoolean(AppSettings.INSTANCE.getPreferences(), "voice_mute", muted);
    }

    public final void initEngine(Context context) {
        // Detection runs only while no engine name is stored. applyEngine stores one, so detection
        // runs once unless that setting is cleared.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getEngineName())) {
            // A temporary engine is created only to list the installed engines and is shut down
            // right after.
            TextToSpeech tTS = new TextToSpeech(context, null);
            List<TextToSpeech.EngineInfo> engines = tTS.getEngines();
            Settings2.getInstance().engineIndex = 0;
            Settings2.getInstance().ready = false;
            Settings2.getInstance().engines = engines;
            tTS.shutdown();
            try {
                // Preference order is the Google engine, then the second lookup, then the first
                // listed engine. With none installed, the no-TTS tip is shown unless engine
                // selection is already in progress.
                TextToSpeech.EngineInfo engineInfo = TtsManager.findEngine("com.google.android.tts", engines);
                TextToSpeech.EngineInfo engineInfo2 = TtsManager.findEngine("", engines);
                if (engineInfo != null) {
                    AppSettings.INSTANCE.setEngineChecked(true);
                    applyEngine(context, engineInfo);
                    notifyCallback("", "google");
                } else if (engineInfo2 != null) {
                    AppSettings.INSTANCE.setEngineChecked(true);
                    applyEngine(context, engineInfo2);
                    notifyCallback("", "samsung");
                } else if (engines.size() >= 1) {
                    TextToSpeech.EngineInfo engineInfo3 = TtsManager.findEngine(engines.get(0).name, engines);
                    if (engineInfo3 != null) {
                        applyEngine(context, engineInfo3);
                        notifyCallback("", tTS.getDefaultEngine());
                    }
                } else {
                    if (!TtsManager.getInstance(context).engineSelecting) {
                        TtsManager.getInstance(context).showNoTtsTip(context, true);
                    }
                    notifyCallback("", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppSettings.INSTANCE.setEngineChecked(true);
        }
    }

    public final synchronized void startSpeaking(Context context, Locale locale, Class<?> cls, Callback callback, Listener listener, boolean engineSelecting, boolean ignoreFilter) {

        // Stored before the engine check, so even an early return leaves this callback in place
        // for later events.
        Holder.INSTANCE.callback = callback;
        // With no engines installed nothing else changes, including the TtsManager locale.
        if (!TtsManager.hasEngines(context)) {
            return;
        }
        TtsManager.getInstance(context).locale = locale;
        TtsManager.getInstance(context).engineSelecting = engineSelecting;
        // Order matters: engineSelecting is set before initEngine reads it, and initEngine runs
        // before initTts and before the filter check reads the stored engine name.
        initEngine(context);
        TtsManager.getInstance(context).initTts(cls);
        String currentPackName = AppSettings.INSTANCE.getEngineName();
        // When ignoreFilter is true TTSFilter is skipped, so speechDisabled is cleared.
        if (!ignoreFilter && TTSFilter.a(context, currentPackName)) {
            Log.e("", "" + currentPackName + " is disable");
            TtsManager.getInstance(context).speechDisabled = true;
        } else {
            TtsManager.getInstance(context).speechDisabled = false;
        }
        // Replaces any previous ready listener. It calls the Listener once and then clears itself.
        TtsManager.getInstance(context).completionCallback = new TtsManager.CompletionCallback() {
            @Override
            public void onReady() {
                Listener readyListener = listener;
                if (readyListener != null) {
                    readyListener.onComplete();
                }
                TtsManager.getInstance(context).completionCallback = null;
            }
        };
    }

    public synchronized void speak(Context context, Locale locale, Class<?> cls, Callback listener) {
        // Convenience form: no ready listener, engine selection marked in progress, and the filter
        // bypassed.
        startSpeaking(context, locale, cls, listener, null, true, true);
    }

    public void ensureLocale(Context context, Locale locale) {
        if (TtsManager.getInstance(context).tts != null) {
            Voice voice = TtsManager.getInstance(context).tts.getVoice();
            Locale locale2 = voice != null ? voice.getLocale() : null;
            // Restarts only when language or country differ; a missing voice or a null locale
            // leaves the engine alone. Example: a voice in en_US and a request for en_GB differ in
            // country, so the engine is released and reopened. The restart passes a null callback,
            // which replaces the stored one.
            if (locale2 != null && locale != null && (!locale2.getLanguage().equals(locale.getLanguage()) || !locale2.getCountry().equals(locale.getCountry()))) {
                release(context);
                speak(context, locale, null, null);
            }
        }
    }


    public void applyEngine(Context context, TextToSpeech.EngineInfo engineInfo) {
        // Callers receive the engine's package name before it is saved. The stored name is what
        // makes later initEngine calls skip detection.
        String str = engineInfo.name;
        String str2 = engineInfo.label;
        notifyCallback("", str);
        AppSettings.INSTANCE.setEngineLabel(str2);
        AppSettings.INSTANCE.setEngineName(str);
    }

    public void notifyCallback(String key, String value) {
        Callback callback = Holder.INSTANCE.callback;
        if (callback != null) {
            callback.onResult(key, value);
        }
    }

    public void release(Context context) {
        // Clears SoundManager's id caches without stopping playback, then shuts down TtsManager's
        // engine.
        SoundManager.getInstance(context).clearCache();
        TtsManager.getInstance(context).shutdownTts();
    }

    public static class Holder {
        public static final TtsSpeaker INSTANCE = new TtsSpeaker();
    }
}
