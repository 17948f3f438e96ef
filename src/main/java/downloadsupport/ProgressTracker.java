/*
 * Callers feed the download's fraction through setProgress and the later unpacking values through
 * updateProgress. Both pass through one synchronized gate that lets only higher values reach the
 * listener.
 */
package downloadsupport;

import android.os.Handler;
import android.os.Message;

/**
 * Progress of one workout download: the download fills 0 to 80, unpacking 80 to 100. Tick messages
 * (what 0 and 1) go to its handler on the given handler's looper.
 */
public class ProgressTracker {
    public boolean started;
    public boolean downloading;
    public boolean finishing;
    public Handler handler;
    public final ProgressListener listener;
    /**
     * This only ever grows; it starts at 0.
     */
    public int progress;

    /** Told each new progress value, 0 to 100. */
    public interface ProgressListener {
        default void onProgress(int progress) {
        }
    }

    public ProgressTracker(Handler mainHandler, ProgressListener listener) {
        this.listener = listener;
        // A handler on the given handler's looper that ignores every message; stop clears whatever
        // is queued on it.
        this.handler = new Handler(mainHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    /** fraction is the download's share done, 0 to 1. */
    public synchronized void setProgress(float fraction) {
        // Maps a fraction to 0 to 80: 0.5 gives 40 and 1.0 gives 80. A fraction above 1 would pass
        // 80.
        updateProgress((int) (fraction * 80));
    }

    public synchronized void updateProgress(int value) {
        // Values equal to or below the current one are dropped; for example, 40 followed by 30
        // reports nothing the second time.
        if (value <= progress) {
            return;
        }
        progress = value;
        if (listener != null) {
            listener.onProgress(value);
        }
    }

    /**
     * Clears the flags and any queued messages but keeps progress, so later values still have to
     * exceed it.
     */
    public synchronized void stop() {
        started = false;
        downloading = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
