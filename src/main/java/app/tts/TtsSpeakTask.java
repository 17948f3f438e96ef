/*
 * One-shot completion callback. When TtsManager reports the engine ready, it runs a SpeakTestTask
 * for str with the stored action callback and dialog flag, then clears completionCallback so it
 * does not fire again.
 */
package app.tts;

public class TtsSpeakTask implements TtsManager.CompletionCallback {

    public final TtsManager pr;
    public final TtsManager.ActionCallback ttsLibActionCallback;
    public final boolean showDialog;
    public final String str;

    public TtsSpeakTask(TtsManager pr, TtsManager.ActionCallback ttsLibActionCallback, boolean z, String str) {
        this.pr = pr;
        this.ttsLibActionCallback = ttsLibActionCallback;
        this.showDialog = z;
        this.str = str;
    }

    @Override
    public void onReady() {
        TtsManager.SpeakTestTask networks = pr.new SpeakTestTask(ttsLibActionCallback, showDialog);
        networks.execute(str);

        pr.completionCallback = null;

    }
}
