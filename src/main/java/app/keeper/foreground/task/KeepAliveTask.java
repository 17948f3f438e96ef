/*
 * Runnable that stores a new ForegroundKeepReceiver in the receiver's static instance field and
 * registers it for screen-off broadcasts, delivered on ForegroundKeepReceiver.handler's thread.
 */
package app.keeper.foreground.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.github.lanvavia.foreground.ForegroundKeepReceiver;

/** Registers the one screen-off keep-alive receiver, heard on the keeper's own thread. */
public class KeepAliveTask implements Runnable {
    private final Context context;

    public KeepAliveTask(Context context) {
        // The application context is kept, so the task holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        ForegroundKeepReceiver.instance = new ForegroundKeepReceiver();
        context.registerReceiver(ForegroundKeepReceiver.instance, new IntentFilter(Intent.ACTION_SCREEN_OFF), null,
                ForegroundKeepReceiver.handler);
    }
}
