/*
 * Process-wide holder for TTS engine state. TtsSpeaker.initEngine fills in the engine list, index
 * and ready flag, and the tts_can_use preference is read and written here.
 */
package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import settings.AppSettings;

public class Settings2 {

    public boolean ready;
    public String language;
    public JSONArray voices;
    public int engineIndex;
    public List<TextToSpeech.EngineInfo> engines = new ArrayList();

    public static Settings2 instance;

    public static Settings2 getInstance() {
        if (instance == null) {
            instance = new Settings2();
        }

        return instance;
    }

    public boolean isTtsAvailable(Context context) {
        SharedPreferences preferences = AppSettings.INSTANCE.getPreferences();
        // TTS counts as available only when the stored flag is true and TtsManager already holds
        // an engine. Missing preferences read as false.
        boolean val = preferences != null ? preferences.getBoolean("tts_can_use", false) : false;

        if (val) {
            Object ttsManager = TtsManager.getInstance(context).tts;
            return ttsManager != null;
        }
        return false;
    }

    public void setTtsAvailable(boolean available) {
        // Writes through AppSettings.putBoolean. isTtsAvailable still requires a live engine as
        // well as this flag.
        AppSettings.INSTANCE.putBoolean(AppSettings.INSTANCE.getPreferences(), "tts_can_use", available);
    }
}
