package providers;

import android.content.Context;

import adsource.AdsProvider;
import app.callback2.ResultCallback;
import app.tts.TtsManager;

/** The system's text-to-speech engine (app.tts.TtsManager) as the app's voice. */
public class DefaultAdsProvider extends AdsProvider {
    @Override
    public void show(Context context, String text, boolean flush, ResultCallback callback, boolean force) {
        TtsManager.getInstance(context).speak(context, text, flush, callback != null ? callback : said -> { });
    }
}
