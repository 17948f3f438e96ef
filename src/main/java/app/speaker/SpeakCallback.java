/*
 * Listener that a SpeakRunnable attaches to its duration text. When a report matches that text,
 * ignoring case, it clears the ProgressSpeaker's speaking flag and calls the runnable's
 * DoneCallback if there is one, letting the page start.
 */
package app.speaker;

import app.callback2.ResultCallback;

public class SpeakCallback implements ResultCallback {
    public final SpeakRunnable runnable;
    public final String text;

    public SpeakCallback(SpeakRunnable runnable, String text) {
        this.runnable = runnable;
        this.text = text;
    }

    @Override
    public void onResult(String text2) {
        if (text.equalsIgnoreCase(text2)) {
            runnable.speaker.speaking = false;
            if (runnable.callback != null) {
                runnable.callback.onDone();
            }
        }
    }
}
