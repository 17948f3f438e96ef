/*
 * Dialog button handler that only dismisses its dialog; the TtsManager passed to the constructor
 * is not kept.
 */
package app.tts;

import android.content.DialogInterface;

public class OkClickListener implements DialogInterface.OnClickListener {

    public OkClickListener(TtsManager ttsManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
