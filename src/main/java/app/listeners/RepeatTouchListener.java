/*
 * Gives a view press-and-hold repetition: ACTION_DOWN runs the action at once and schedules the
 * repeat runnable, which runs the action and reposts itself every interval ms on the main-thread
 * handler until ACTION_UP or ACTION_CANCEL removes it. Example: with initialDelay 400 and interval
 * 100, a hold of 650 ms runs the action at 0, 400, 500 and 600 ms.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/** Runs the action once on touch, then, while the view is held, again after initialDelay and every interval ms. */
public class RepeatTouchListener implements View.OnTouchListener {
    public final int initialDelay;
    public final int interval;
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            action.run();
            handler.postDelayed(this, interval);
        }
    };

    public RepeatTouchListener(int initialDelay, int interval, Runnable action) {
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.action = action;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a repeat still pending from an earlier press, so two downs never start two
                // chains.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialDelay);
                view.setPressed(true);
                action.run();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                return true;
            // Other actions, such as moves, return false and leave the repeat running.
            default:
                return false;
        }
    }
}
