/*
 * One shared instance runs a self-reposting Runnable on a main-thread Handler. start and stop
 * switch the running flag and the pending post, and the tick count carries over across stops.
 */
package com.workout.process.utils;

import android.os.Handler;
import android.os.Looper;

import com.workout.process.event.TimerEvent;

import org.greenrobot.eventbus.EventBus;

/** The workout clock the pages share: while started it posts a TimerEvent every second on the main thread. */
public class ActionTimer {
    private static final ActionTimer INSTANCE = new ActionTimer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never reset: after five ticks, a stop and a start, the next event carries 6.
     */
    private int ticks;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The repost comes before the event, so a subscriber that calls stop() while handling
            // the event cancels this very repost.
            handler.postDelayed(this, 1000);
            EventBus.getDefault().post(new TimerEvent(++ticks));
        }
    };

    public static ActionTimer getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Dropping a pending tick first keeps two starts from running two chains at twice the
        // rate.
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
