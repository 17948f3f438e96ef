/*
 * Dialog button handler that reopens the not-hear dialog through TtsManager.showNotHearDialog. It
 * passes on the action callback captured at construction.
 */
package app.tts;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final TtsManager pr;
    public final TtsManager.ActionCallback ttsLibActionCallback;

    public RetryClickListener(TtsManager ttsManager, TtsManager.ActionCallback ttsLibActionCallback) {
        this.pr = ttsManager;
        this.ttsLibActionCallback = ttsLibActionCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pr.showNotHearDialog(ttsLibActionCallback);
    }
}
