/*
 * Binding returns this service's one LocalBinder, whose getService hands a caller in the same
 * process this very Service object, so the caller can call its methods directly. The service does
 * nothing on its own.
 */
package com.zaldadex.pedometer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A helper service the counter service binds to below API 26 when its notification is off: both start in the
 * foreground with the same id, then this one leaves the foreground, taking the notification with it.
 */
public class NotificationKillerService extends Service {
    private final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public Service getService() {
            return NotificationKillerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
