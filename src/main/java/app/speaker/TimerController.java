/*
 * Process-wide holder for a one-second Timer whose CountdownTask advances elapsed and remaining.
 * getInstance uses double-checked locking. start replaces any running timer and schedules ticks
 * only when enabled is true. cancelTimer stops the timer and drops it.
 */
package app.speaker;

import java.util.Timer;

public class TimerController {
    public static TimerController instance;
    public Timer timer;
    public int elapsed;
    public int remaining;
    public boolean enabled = false;
    public boolean active = false;

    public static TimerController getInstance() {
        if (instance == null) {
            synchronized (TimerController.class) {
                if (instance == null) {
                    instance = new TimerController();
                }
            }
        }

        return instance;
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void start() {
        cancelTimer();
        if (enabled) {
            timer = new Timer();

            active = true;
            // The first tick comes 1 s after start and then every second, for up to 30*60*1000
            // ticks.
            CountdownTask task = new CountdownTask(this, 30*60*1000);
            timer.schedule(task, 1000, 1000);
        }
    }
}
