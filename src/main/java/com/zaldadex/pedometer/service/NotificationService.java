/*
 * Each start command is a one-off: it reads the intent's extras, cancels or posts the notification
 * under ID, then stops that start and asks not to be restarted. Callers send the step count and
 * calories as extras with every update.
 */
package com.zaldadex.pedometer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import dradavia.femalefitness.womenworkout.loseweight.R;

/** Shows today's steps and calories in the step notification while the counter runs, and removes it when it quits. */
public class NotificationService extends Service {
    public static final String CHANNEL = "step_counter";
    public static final int ID = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A null intent or a missing manager leaves the notification as it is.
        if (intent != null && manager != null) {
            if (intent.getBooleanExtra("bundle_key_counter_is_quit", false)) {
                manager.cancel(ID);
            } else {
                // From API 26 a channel must exist before posting. It is made once, at low
                // importance, so updates make no sound.
                if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL) == null) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW));
                }
                int steps = intent.getIntExtra("bundle_key_steps", 0);
                // Missing extras read as 0, and calories are rounded to a whole number, so 238.6
                // shows as 239.
                double calorie = intent.getDoubleExtra("bundle_key_calorie", 0.0);
                manager.notify(ID, new NotificationCompat.Builder(this, CHANNEL)
                        .setSmallIcon(R.drawable.ic_notification_v21)
                        .setContentTitle(getString(R.string.step_notification_steps, steps))
                        .setContentText(getString(R.string.step_notification_calories, Math.round(calorie)))
                        .setOnlyAlertOnce(true)
                        .build());
            }
        }
        // stopSelf(startId) stops only if no newer start has come in, so a quick second update
        // isn't cut short.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
