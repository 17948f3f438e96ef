/*
 * Each start command puts the service in the foreground with an empty Notification, at once leaves
 * the foreground with that notification removed, and stops that start. START_NOT_STICKY means it
 * is not restarted if killed.
 */
package com.zaldadex.servicekeeper.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Below API 25: starts in the foreground under the period service's notification id, then leaves the foreground,
 * taking that notification with it, so the period service stays in the foreground without one showing.
 */
public class PeriodInnerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(90000000 + 0x8, new Notification());
        stopForeground(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
