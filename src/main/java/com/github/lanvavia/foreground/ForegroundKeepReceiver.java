/*
 * Runs a keep-alive task on a dedicated background thread, and opens ForegroundActivity on
 * screen-off broadcasts unless the app is already in the foreground. startKeepAlive does nothing
 * on API 24 and later while reminders are disabled. Otherwise it creates a HandlerThread and posts
 * one KeepAliveTask to its Handler. onReceive does not use that thread and ignores every action
 * except SCREEN_OFF.
 */
package com.github.lanvavia.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.keeper.foreground.task.KeepAliveTask;
import app.logging.printer.Logger;
import app.logging.printer.Logs;
import helpers.AppForeground;
import lanredor.DrinkModelCenter;

public class ForegroundKeepReceiver extends BroadcastReceiver {
    public static ForegroundKeepReceiver instance;
    public static Handler handler;

    public static synchronized void startKeepAlive(Context context) {
        // On Android N and later keep-alive is only started when reminders are enabled
        if (Build.VERSION.SDK_INT >= 24 && !DrinkModelCenter.Companion.getInstance(context).getModel().isReminderEnabled()) {
            return;
        }
        synchronized (ForegroundKeepReceiver.class) {
            // While instance is non-null, no thread is created and no task is posted.
            if (instance != null) {
                return;
            }
            HandlerThread thread = new HandlerThread("ForegroundKeepReceiver");
            thread.start();
            // The Handler is bound to the new thread's looper, so KeepAliveTask runs there rather
            // than on the caller's thread.
            handler = new Handler(thread.getLooper());
            handler.post(new KeepAliveTask(context));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "android.intent.action.SCREEN_OFF")) {
                Logger logger = Logs.printer;
                logger.tag("ForegroundReceiver");
                logger.print((Object) "start foreground activity");
                // The log line above is printed even when this early return means no activity is
                // launched.
                if (AppForeground.INSTANCE.isForeground()) {
                    return;
                }
                ForegroundActivity.start(context);
            }
        }
    }
}
