/*
 * Runs the opening announcement for ProgressSpeaker.speakLater. It sends the current step name,
 * asks the TtsManager's TextToSpeech for 1 s of silence added to its queue, then sends the
 * duration text with a SpeakCallback that ends the wait. When isAvailable is true nothing is sent,
 * and the DoneCallback, if any, is called at once. An exception is only printed, in which case the
 * callback may never run.
 */
package app.speaker;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import ads.adapter.AdMediationAdapter;
import app.plan.LocaleUtils;
import app.tts.TtsManager;

public class SpeakRunnable implements Runnable {
    public final Context context;
    public final int seconds;
    public final BaseSpeaker.DoneCallback callback;
    public final ProgressSpeaker speaker;

    public SpeakRunnable(ProgressSpeaker speaker, Context context, int seconds, BaseSpeaker.DoneCallback callback) {
        this.speaker = speaker;
        this.context = context;
        this.seconds = seconds;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            AdMediationAdapter adManager = AdMediationAdapter.INSTANCE;
            if (!adManager.isAvailable(context)) {
                speaker.speaking = true;
                adManager.show(context, speaker.workout.currentStep().name + "", false);

                final String text = LocaleUtils.formatDurationText(context, seconds);

                TtsManager.getInstance(context).tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
                adManager.showWithListener(context, text + "", false, new SpeakCallback(this, text));
            } else {
                if (callback != null) {
                    callback.onDone();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
