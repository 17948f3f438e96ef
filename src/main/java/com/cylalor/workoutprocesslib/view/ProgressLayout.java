/*
 * A horizontal ProgressBar whose value is set directly or, with auto progress on, raised by one
 * every 1000 ms between start and stop. The running flag and the posted step gate the loop
 * together: start removes any pending step before posting one, so repeated starts never stack
 * ticks, and stop both clears the flag and removes the callback.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The exercise and challenge pages' progress bar: set to a step, or (auto progress) advancing one step a second
 * between start and stop.
 */
public class ProgressLayout extends ProgressBar {
    /**
     * Bound to the main looper, so each step runs on the UI thread where the bar may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoProgress;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // A step that runs after stop still sees running false and posts nothing.
            if (!running) {
                return;
            }
            // The loop ends by itself at max: with max 30 and progress 29, one more tick sets 30
            // and nothing further is posted, while running stays true.
            if (getProgress() < getMax()) {
                setProgress(getProgress() + 1);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }

    public void setAutoProgress(boolean auto) {
        autoProgress = auto;
    }

    public void setMaxProgress(int max) {
        // Negative input is clamped to 0.
        setMax(Math.max(0, max));
    }

    public void setCurrentProgress(int progress) {
        setProgress(Math.max(0, progress));
    }

    public void start() {
        running = true;
        handler.removeCallbacks(step);
        // Without auto progress, start only sets running; the bar then changes only through
        // setCurrentProgress.
        if (autoProgress) {
            handler.postDelayed(step, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(step);
    }

    public boolean isRunning() {
        return running;
    }
}
