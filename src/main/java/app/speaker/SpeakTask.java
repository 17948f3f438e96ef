/*
 * Delayed speech job posted by BaseSpeaker.speakDelayed. It raises the speaker's speaking flag,
 * lets prepareText adjust the text, and sends it through adsProvider with force and a final true
 * flag, but only when canShowAd allows. The listener clears speaking only when the reported text
 * matches the prepared one, ignoring case.
 */
package app.speaker;

import android.content.Context;

import ads.adapter.AdMediationAdapter;
import app.callback2.ResultCallback;

public class SpeakTask implements Runnable {
    public final BaseSpeaker speaker;
    public final boolean useAlt;
    public final String text;
    public final Context context;
    public final boolean force;

    public SpeakTask(BaseSpeaker speaker, boolean useAlt, String text, Context context, boolean force) {
        this.speaker = speaker;
        this.useAlt = useAlt;
        this.text = text;
        this.context = context;
        this.force = force;
    }

    @Override
    public void run() {
        speaker.speaking = true;
        final String prepare = speaker.prepareText(useAlt, text);
        ResultCallback callback = text2 -> {
            if (text2.equalsIgnoreCase(prepare)) {
                speaker.speaking = false;
            }
        };
        if (AdMediationAdapter.adsProvider.canShowAd(context, prepare, true)) {
            AdMediationAdapter.adsProvider.showAd(context, prepare, force, callback, true);
        }
    }
}
